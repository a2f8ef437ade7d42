/*
 * Turns an SDK error into the flow's next step: it delivers an authentication result already held,
 * ignores the error once the flow has finished, or logs it and runs the view model's callbacks use
 * case. Retryable identification errors run that use case at once, skipping the terminate flag and
 * the interval update. All other errors run it after a delay posted on a main-thread handler,
 * which onDestroy clears.
 */
package app.gallaza.flow2

import android.os.Handler
import android.os.Looper
import flow.GallazaMainViewModel
import app.support.TimeoutConfig
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

class GallazaErrorHandler2(
    private val viewModel: GallazaMainViewModel,
) : GallazaErrorHandler {

  private val handler = Handler(Looper.getMainLooper())

  override fun handleError(error: GallazaError) {
    with(viewModel) {
      // An existing authentication result wins over the error: it is posted and nothing else,
      // including logging, runs.
      if (authenticationResult().value != null) {
        if (error.terminateWithoutWaitingResult) {
          setTerminateWithoutResult(true)
        }

        postResult(authenticationResult().value!!)

        return
      }

      if (isFlowFinished()) return

      resetErrors()

      // token, assertion and reattempt errors are not logged
      if (error.gallazaErrorResponse.identifier != "TOKEN_NOT_VALID"
          && error.gallazaErrorResponse.identifier != "ASSERTION_ERROR"
          && error.gallazaErrorResponse.identifier != "TOO_MANY_REATTEMPTS") {
        loggingHandler.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, error.gallazaErrorResponse.message.orEmpty(), Throwable(error.gallazaErrorResponse.message.toString()))
      }

      if (session?.isIdentificationEnabled == true
          && identificationResultsService.isRetryable(error.gallazaErrorResponse)
      ) {
        callbacksHandlingUseCase.execute()
        return
      }

      if (error.terminateWithoutWaitingResult) {
        setTerminateWithoutResult(true)
      }

      // Zero keeps the current shared interval; any other value overwrites it for this and every
      // later delay.
      if (error.seconds != 0) {
        TimeoutConfig.interval = error.seconds
      }

      handler.postDelayed({ viewModel.callbacksHandlingUseCase.execute() }, TimeoutConfig.interval.toLong())
    }
  }

  override fun onDestroy() {
    handler.removeCallbacksAndMessages(null)
  }
}
