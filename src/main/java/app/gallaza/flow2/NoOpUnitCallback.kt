package app.gallaza.flow2

/** Issuing country callback that does nothing. */
internal object NoOpUnitCallback : Function0<Unit> {
    /**
     * Left empty on purpose; used where a callback is required but must not navigate.
     */
    override fun invoke() {
        // no-op
    }
}
