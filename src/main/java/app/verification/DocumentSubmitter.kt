/*
 * Submits a chosen identification flow by selecting it on the main view model, then moving the
 * capture screen to step four. If identification has not started, the same submission runs once,
 * 300 ms later, on the main thread.
 */
package app.verification

import android.os.Handler
import android.os.Looper
import app.cropping.CaptureViewModel
import flow.GallazaMainViewModel
import documentconfig.IdentificationFlow

class DocumentSubmitter(
    private val gallazaMainViewModel: GallazaMainViewModel,
    private val cameraCroppingViewModel: CaptureViewModel
) : DocumentListener {

    fun finishDocument(document: IdentificationFlow) {
        gallazaMainViewModel.selectDocument(document)
        cameraCroppingViewModel.showStepFour()
    }

    override fun onDocument(document: IdentificationFlow) {
        // A null session throws here.
        val sessionInit = gallazaMainViewModel.session!!.isIdentificationStarted
        if (sessionInit) {
            finishDocument(document)
        } else {
            // Not ready for upload yet: submit after a short delay on the main thread
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ finishDocument(document) }, 300)
        }
    }
}
