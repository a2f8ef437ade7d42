/*
 * Contract for a cleanup step; ResetSessionStateUseCase implements it.
 */
package app.gallaza.flow2

interface RemoveFragmentsUseCase {

    fun execute()
}
