package app.gallaza.ui2

import identification.results2.IdentificationResultsViewModel

/**
 * Each call builds a new results view model. Dependencies are read from the owner's main view
 * model at call time, not when the factory is made.
 */
internal class PresenterFactory(
    internal val owner: MainActivity2,
) : () -> IdentificationResultsViewModel {
    override fun invoke(): IdentificationResultsViewModel {
        return IdentificationResultsViewModel(
            sessionConfig = owner.mainViewModel.session,
            getIdentificationSessionUIUseCase = owner.mainViewModel.getIdentificationStepsStateUIUseCase,
            identificationResultsService = owner.mainViewModel.idfaController,
            settings = owner.mainViewModel.currentDocumentStore,
            resultsSource = owner.mainViewModel.statusRepository,
            storeIdentificationCallbackStatusRegular = owner.mainViewModel.storeIdentificationCallbackStatusRegular,
            storeUploadedPhotosStateUseCase = owner.mainViewModel.storeUploadedPhotosStateUseCase,
            rxJavaUtils = owner.mainViewModel.diProvider.dispatchers(),
            onRetakeStepsListUseCase = owner.switchPresenter,
            gallazaMainViewModel = owner.mainViewModel,
        )
    }
}
