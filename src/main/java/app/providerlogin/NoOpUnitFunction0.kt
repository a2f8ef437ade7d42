/*
 * A shared, stateless zero-argument function that does nothing when invoked.
 */
package app.providerlogin

internal object NoOpUnitFunction0 : Function0<Unit> {

    override fun invoke() {
        /** No-op. */
    }
}
