/*
 * Routes liveness errors from the LivenessViewModel to one of two error sinks once execute is
 * called. execute registers an observer on errorLiveData that is tied to the activity's lifecycle,
 * and each call adds another observer. In face-authentication mode each error goes to
 * FaceAuthViewModel.errorState. Otherwise it goes to the main view model's handleErrorUseCase.
 */
package liveness

import androidx.appcompat.app.AppCompatActivity
import com.gallaza.gallazaSdk.liveness.data.models.JalvoLiaError
import events.Event
import events.ObserverWrapper
import app.faceauth.FaceAuthViewModel
import liveness.facetec.LivenessViewModel
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2

class FaceAuthErrorCommand(
    activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val faceAuthenticationViewModel: FaceAuthViewModel,
    private val livenessesViewModel: LivenessViewModel
) : Command {
    /**
     * Held under the AppCompatActivity type, which is enough to act as the LifecycleOwner for
     * observe.
     */
    private val activity: AppCompatActivity = activity

    override fun execute() {
        livenessesViewModel.errorLiveData.observe(
            activity,
            ObserverWrapper<JalvoLiaError> { response: JalvoLiaError ->
                if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
                    // Status errors carry no throwable, so the enum name becomes the Throwable
                    // message. For example, a LOCKED_OUT status becomes Throwable("LOCKED_OUT").
                    if (response is JalvoLiaError.JalvoLiaStatus) {
                        faceAuthenticationViewModel.errorState.value =
                            Event(Throwable(response.status.name))
                    } else if (response is JalvoLiaError.GeneralError) {
                        faceAuthenticationViewModel.errorState.value =
                            Event(response.throwable)
                    }
                } else {
                    // Any JalvoLiaError subtype other than these two reaches neither sink, in
                    // either mode.
                    if (response is JalvoLiaError.JalvoLiaStatus) {
                        gallazaMainViewModel.handleErrorUseCase.handleError(
                            Throwable(response.status.name)
                        )
                    } else if (response is JalvoLiaError.GeneralError) {
                        gallazaMainViewModel.handleErrorUseCase.handleError(response.throwable)
                    }
                }
            }
        )
    }
}
