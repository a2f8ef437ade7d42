/*
 * A shared, stateless factory that returns a new ScopeProviderImpl on every invoke and needs
 * nothing from the locator.
 */
package app.di

import app.support.ScopeProviderImpl

internal class ScopeProviderFactory : Function0<Any> {
    override fun invoke(): Any {
        return ScopeProviderImpl()
    }

    companion object {
        val instance: ScopeProviderFactory = ScopeProviderFactory()
    }
}
