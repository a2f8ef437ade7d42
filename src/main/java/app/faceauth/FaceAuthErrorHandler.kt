/*
 * Failure callback that only reports through errorState and does not signal faceMatchingSubject.
 */
package app.faceauth

import events.Event

internal class FaceAuthErrorHandler(
    private val viewModel: FaceAuthViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        viewModel.errorState.value = Event(throwable)
    }
}
