/*
 * Declares one method that supplies a survey Scope.
 */
package app.support

import survey.Scope

interface ScopeProvider {

    fun getScope(): Scope
}
