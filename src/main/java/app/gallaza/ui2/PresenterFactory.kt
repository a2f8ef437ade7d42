package app.gallaza.ui2

import identification.results2.IdentificationResultsViewModel
import settings.IdenfySettingsHolder

/**
 * Each call builds a new results view model. Dependencies are read from the owner's main view
 * model at call time, not when the factory is made.
 */
internal class PresenterFactory(
    internal val owner: MainActivity2,
) : () -> IdentificationResultsViewModel {
    override fun invoke(): IdentificationResultsViewModel {
        return IdentificationResultsViewModel(
            userDetails = owner.mainViewModel.session,
            identificationStepsStateUIUseCase = owner.mainViewModel.getIdentificationStepsStateUIUseCase,
            idfaController = owner.mainViewModel.idfaController,
            uiHandler = IdenfySettingsHolder(owner.mainViewModel.gallazaSettings),
            statusRepository = owner.mainViewModel.statusRepository,
            authRepository = owner.mainViewModel.authRepository,
            photoFlowHandler = owner.mainViewModel.photoFlowHandler,
            idfaProvider = owner.mainViewModel.diProvider.idfaProvider,
            switchPresenter = owner.switchPresenter,
            mainViewModel = owner.mainViewModel,
        )
    }
}
