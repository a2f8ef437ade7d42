package app.gallaza.steps

/**
 * A generic contract for an action that can be performed within the SDK session.
 */
interface SessionAction {

    /**
     * Executes the specific action.
     */
    fun execute()
}
