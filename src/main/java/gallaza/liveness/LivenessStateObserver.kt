/*
 * Observes auth state with the activity as lifecycle owner and drives the liveness alert. Loading
 * shows it, Started dismisses it, and every other state is ignored.
 */
package gallaza.liveness

import androidx.appcompat.app.AppCompatActivity
import events.ObserverWrapper
import app.auth.state.AuthState
import app.gallaza.ui2.MainActivity2
import flow.GallazaMainViewModel

class LivenessStateObserver(
  activity: MainActivity2,
  private val gallazaMainViewModel: GallazaMainViewModel,
  private val livenessIdCheckAlertUseCase: LivenessAlert
) : Trigger {

  private val activity: AppCompatActivity = activity

  override fun execute() {
    gallazaMainViewModel.authState().observe(
      activity,
      ObserverWrapper { state ->
        when (state) {
          // The safe call makes Started a no-op when no dialog was ever created.
          AuthState.Started -> livenessIdCheckAlertUseCase.dialog?.dismiss()
          AuthState.Loading -> livenessIdCheckAlertUseCase.execute()
          else -> {}
        }
      }
    )
  }
}
