/*
 * Shared singleton callable that does nothing, for any place needing a Function0.
 */
package app.gallaza.flow2

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
