/*
 * Delegates each getScope call to ScopeFactory.create(), caching nothing.
 */
package app.support

import survey.Scope
import survey.ScopeFactory

class ScopeProviderImpl: ScopeProvider {

    override fun getScope(): Scope {
        return ScopeFactory.create()
    }
}
