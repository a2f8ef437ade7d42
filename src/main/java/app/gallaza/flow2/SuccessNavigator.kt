/*
 * After success, resets errors and runs the callbacks use case, unless the flow has already
 * finished.
 */
package app.gallaza.flow2

import android.os.Handler
import android.os.Looper
import flow.GallazaMainViewModel

class SuccessNavigator(private val gallazaMainViewModel: GallazaMainViewModel) : LifecycleTask {

  private val handler: Handler = Handler(Looper.getMainLooper())

  override fun execute() {
    if (gallazaMainViewModel.isFlowFinished()) return

    gallazaMainViewModel.resetErrors()

    if (gallazaMainViewModel.session?.isIdentificationEnabled == true) {
      gallazaMainViewModel.callbacksHandlingUseCase.execute()
    } else {
      // Without identification the call waits 1200 ms on the main handler; onDestroy cancels it if
      // it is still pending.
      handler.postDelayed({ dismissView(this) }, 1200)
    }
  }

  override fun onDestroy() {
    handler.removeCallbacksAndMessages(null)
  }

  companion object {
    @JvmStatic
    private fun dismissView(success: SuccessNavigator) {
      success.gallazaMainViewModel.callbacksHandlingUseCase.execute()
    }
  }
}
