/*
 * Builds an IdentificationResultsViewModel from the owner's main view model and DI provider. Each
 * call returns a new model that shares the view model's use cases and stores.
 */
package app.gallaza.ui2

import identification.results2.IdentificationResultsViewModel
import identification2.IdentificationResultsHolder
import app.di.IdentificationResultsHolderFactory

internal class PresenterFactory(
    internal val owner: MainActivity2,
) : () -> IdentificationResultsViewModel {
    override fun invoke(): IdentificationResultsViewModel {
        // Call this only after mainViewModel is set, because every argument except the two lambdas
        // is read at this moment.
        return IdentificationResultsViewModel(
            sessionSource = { owner.mainViewModel.session },
            getIdentificationSessionUIUseCase = owner.mainViewModel.getIdentificationStepsStateUIUseCase,
            identificationResultsService = owner.mainViewModel.identificationResultsService,
            settings = owner.mainViewModel.currentDocumentStore,
            // A thin view over the run's result polling, asked for on each subscription: the model is
            // made before the flow controller exists, when there is none yet.
            resultsSource = { owner.mainViewModel.verificationCallbacks?.let { IdentificationResultsHolderFactory(owner.mainViewModel.diProvider.locator)() as IdentificationResultsHolder } },
            storeIdentificationCallbackStatusRegular = owner.mainViewModel.storeIdentificationCallbackStatusRegular,
            storeUploadedPhotosStateUseCase = owner.mainViewModel.storeUploadedPhotosStateUseCase,
            rxJavaUtils = owner.mainViewModel.diProvider.dispatchers(),
            onRetakeStepsListUseCase = owner.switchPresenter,
            gallazaMainViewModel = owner.mainViewModel,
        )
    }
}
