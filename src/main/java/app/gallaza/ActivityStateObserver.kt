/*
 * Connects the main view model's document result to the activity: execute subscribes to it with
 * the activity as owner and turns each state into a call back on the same view model. Idle
 * restarts the document capture, Success passes on the updated document, and Loading sets the
 * loading state.
 */
package app.gallaza

import androidx.compose.runtime.internal.StabilityInferred
import app.flow3.ProcessResult
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import app.gallaza.state.LoadingState
import events.ObserverWrapper as StateChangeListener

@StabilityInferred(parameters = 0)
class ActivityStateObserver(
  private val activity: MainActivity2,
  private val mainViewModel: GallazaMainViewModel,
) : ActionCommand {
  /**
   * Each call adds another observer, so every state would be handled once per call.
   */
  override fun execute() {
    mainViewModel.getDocumentResult().observe(activity, StateChangeListener { state: ProcessResult ->
      when {
        state == ProcessResult.Idle -> mainViewModel.onDocumentRetake()

        state is ProcessResult.Success -> mainViewModel.updateDocument(state.updatedDocument)

        state == ProcessResult.Loading -> mainViewModel.loadingState().value =
          LoadingState.Loading
      }
    })
  }
}
