package app.gallaza.flow2

/**
 * As a fun interface, a lambda can stand in for an implementation.
 */
internal fun interface SdkAction {
    fun execute()
}
