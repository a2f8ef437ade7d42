package app.gallaza.flow2

/**
 * A parameterless action whose work is supplied by each implementation.
 */
internal interface ActionCallback {
    fun execute()
}
