package app.support

import android.app.Application
import app.gallaza.flow.AttemptCounter
import app.gallaza.flow.AuthResultViewModel
import app.gallaza.flow.DocumentAnalyzationViewModel
import app.gallaza.flow.EmptyStabilityMarker
import app.gallaza.flow.GallazaErrorViewModel
import app.gallaza.flow.FlowStateViewModel
import app.flow.FlowStepHandler
import app.gallaza.flow.IdentificationViewModel
import flow.GallazaMainViewModel
import app.gallaza.flow.NfcReadingViewModel
import app.gallaza.flow.PhotoUploadViewModel
import app.gallaza.flow.ProgressViewModel
import app.gallaza.flow.SettingsViewModel
import app.gallaza.flow.UiStateViewModel
import app.gallaza.flow.UserExitHandler
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds GallazaMainViewModel with a SavedStateHandle. The saved-state base gets no default arguments.
 */
class MainViewModelFactory<T>(
    private val application: Application,
    owner: SavedStateRegistryOwner,
) : AbstractSavedStateViewModelFactory(owner, null) {

    /**
     * Ignores key and modelClass, so every request returns a GallazaMainViewModel. The unchecked cast
     * holds only when modelClass is GallazaMainViewModel.
     */
    override fun <T : ViewModel> create(
        key: String, modelClass: Class<T>, handle: SavedStateHandle
    ): T {
        // Each collaborator is constructed fresh on every call. Only GallazaErrorViewModel receives the
        // application, and the handle is passed last.
        return GallazaMainViewModel(
            application,
            AttemptCounter(),
            FlowStateViewModel(),
            UiStateViewModel(),
            UserExitHandler(),
            AuthResultViewModel(),
            IdentificationViewModel(),
            GallazaErrorViewModel(application),
            ProgressViewModel(),
            EmptyStabilityMarker(),
            SettingsViewModel(),
            FlowStepHandler(),
            DocumentAnalyzationViewModel(),
            PhotoUploadViewModel(),
            NfcReadingViewModel(),
            handle
        ) as T
    }
}
