/*
 * Failure callback: reports the throwable through errorState, then emits true on
 * faceMatchingSubject, just as the enrollment success path does.
 */
package app.faceauth

import events.Event

internal class AuthCallbackErrorHandler(
    private val viewModel: FaceAuthViewModel
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        viewModel.errorState.value = Event(throwable)
        viewModel.handleAuthenticationCallbackUseCase.faceMatchingSubject.onNext(true)
    }
}
