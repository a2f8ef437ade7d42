package app.gallaza.flow2

/** Animation end callback that does nothing. */
internal object NoOpUnitAction : Function0<Unit> {
    /**
     * Used when the primary notice is shown, since nothing more is needed when that animation
     * ends.
     */
    override fun invoke() {
        // no-op
    }
}
