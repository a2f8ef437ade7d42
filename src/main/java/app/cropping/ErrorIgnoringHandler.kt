/*
 * Error callback that accepts any Throwable and discards it without action.
 */
package app.cropping

object ErrorIgnoringHandler : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
    }
}
