/*
 * Subscribes to the SDK's continue-flow subject on the io scheduler and observes it on main. When
 * the subject emits true, it starts the results view model's subscription and forwards any stored
 * authentication result to the verification callbacks. Subject errors go to the error use case.
 */
package app.gallaza.flow2

import identification.results2.IdentificationResultsViewModel
import flow.GallazaMainViewModel
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController

class GallazaResultObserver(
  private val gallazaMainViewModel: GallazaMainViewModel,
  private val resultViewModel: IdentificationResultsViewModel,
) {

  fun observeContinueFlow() {
    // Nothing is subscribed once the subject has completed or failed; otherwise each call adds
    // another subscription, disposed with the view model's composite.
    if (!GallazaCallbackController.continueFlowSubject.hasComplete() && !GallazaCallbackController.continueFlowSubject.hasThrowable()) {
      gallazaMainViewModel.compositeDisposable().add(
          GallazaCallbackController.continueFlowSubject
              .subscribeOn(gallazaMainViewModel.diProvider.schedulerProvider().io)
              .observeOn(gallazaMainViewModel.diProvider.schedulerProvider().main)
              .subscribe(
                  {
                    if (it) {
                      resultViewModel.subscribeToResults()

                      gallazaMainViewModel.diProvider.locator.prefsRepository.authResult?.let {
                        gallazaMainViewModel.verificationCallbacks?.onAuthenticationResult(it)
                      }
                    }
                  }, { gallazaMainViewModel.handleErrorUseCase.onError(it) }
              )
      )
    }
  }
}
