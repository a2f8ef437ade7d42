package app.gallaza.ui2

import android.content.Intent
import callbacks.CallbacksDeliveryUseCase
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import flow.GallazaMainViewModel

/**
 * Hands the identification result to the host that started the SDK: the result travels under
 * GALLAZA_IDENTIFICATION_RESULT with GALLAZA_IDENTIFICATION_RESULT_CODE, then the activity
 * finishes.
 */
class FeedPresenter(
    private val activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel
) : CallbacksDeliveryUseCase {

    override fun deliver(result: GallazaIdentificationResult) {
        gallazaMainViewModel.gallazaInternalLoggingHandler.logEvent(GallazaLoggingTypeEnum.LEAVINGSDK.tag, result.toString())

        val intent = Intent()
        intent.putExtra(GallazaController.GALLAZA_IDENTIFICATION_RESULT, result)
        activity.setResult(GallazaController.GALLAZA_IDENTIFICATION_RESULT_CODE, intent)
        activity.finish()
    }
}
