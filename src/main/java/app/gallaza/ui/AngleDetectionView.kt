/*
 * Drives the angle-detection hint overlay for document capture, and separately wraps a camera
 * session that runs document recognition. A Detected result stops detection, then either shows the
 * session-timeout dialog or fades out the hint image. In the second case AngleModelCallback reads
 * the use case's current model, and AngleModelUpdater shows it through showAngleModel with
 * StopCaptureCallback as the completion that enables detection again. The CAPTURE model switches
 * the screen into capture mode and sets captureEnabled, and resetDetection clears it while
 * rescheduling timeouts. CaptureController stores the activation key in startCapture and hands it
 * to each startDetection session.
 */
package app.gallaza.ui

import com.gallaza.gallazaSdk.R
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.cropping.CaptureViewModel
import results.DocumentAngleResult as AngleDetectionResult
import flow.GallazaMainViewModel
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.results.ui.fadeInImage
import app.results.ui.fadeOutImage
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum
import androidx.lifecycle.MutableLiveData
import app.capture.CaptureState
import app.recognition.RecognitionListener
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import events.Event
import gallaza.camera.CameraSession
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum

/**
 * The nullable views are optional: any step that touches one is skipped when it is absent.
 * gallazaMainViewModel is internal so that the callback classes in this package can reach its
 * detection use case.
 */
class AngleDetectionView(
    private val context: Context,
    private val takePhotoFabIconV2: ImageView,
    private val takePhotoFabV2: ImageView,
    private val instructionsTextView: TextView?,
    private val frameView: View?,
    private val imageView: ImageView,
    private val containerLayout: ConstraintLayout?,
    private val previewImageView: AppCompatImageView?,
    internal val gallazaMainViewModel: GallazaMainViewModel,
    private val cameraCroppingViewModel: CaptureViewModel
) {
    /**
     * Set to true only by the CAPTURE branch of showAngleModel and set back to false only by
     * resetDetection; callers read it through isCaptureEnabled.
     */
    private var captureEnabled = false

    /**
     * Detection is stopped in both Detected branches. In the code here only the non-timeout branch
     * enables it again, after the next model has been shown. NotDetected leaves everything as it
     * is.
     */
    fun onDetectionResult(result: AngleDetectionResult, activity: FragmentActivity?) {
        if (result is AngleDetectionResult.Detected) {
            gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ANGLEDETECTION.tag, "Model Detected: " + result.model)

            if (result.model == DocumentAngleDetectionModelEnum.SESSION_TIME_OUT) {
                gallazaMainViewModel.documentAngleDetectionUseCase.stopDetection(false)
                // With a null activity no dialog appears, but detection stays stopped.
                if (activity != null) {
                    activity.runOnUiThread { showSessionTimeoutDialog(this, activity) }
                }
            } else {
                gallazaMainViewModel.documentAngleDetectionUseCase.stopDetection(false)
                // Example: if the use case's current model is TOP_LEFT once the fade-out callback
                // runs, the top-left card image is set and faded in, and StopCaptureCallback is
                // handed to fadeInImage as its completion.
                imageView.fadeOutImage(AngleModelCallback(activity, this))
            }
        } else if (result == AngleDetectionResult.NotDetected) {
            // Do nothing
        }
    }

    /**
     * The four corner models and CENTER each set their card drawable and pass completion to
     * fadeInImage. The two timeout models call completion at once without changing the image. A
     * null or unlisted model does nothing and never calls completion.
     */
    fun showAngleModel(model: DocumentAngleDetectionModelEnum?, completion: () -> Unit) {
        when (model) {
            DocumentAngleDetectionModelEnum.TOP_LEFT -> {
                imageView.setImageResource(R.drawable.gallaza_document_teacher_ang_card_tl)
                imageView.fadeInImage(completion)
            }
            DocumentAngleDetectionModelEnum.TOP_RIGHT -> {
                imageView.setImageResource(R.drawable.gallaza_document_teacher_ang_card_tr)
                imageView.fadeInImage(completion)
            }
            DocumentAngleDetectionModelEnum.BOTTOM_LEFT -> {
                imageView.setImageResource(R.drawable.gallaza_document_teacher_ang_card_bl)
                imageView.fadeInImage(completion)
            }
            DocumentAngleDetectionModelEnum.BOTTOM_RIGHT -> {
                imageView.setImageResource(R.drawable.gallaza_document_teacher_ang_card_br)
                imageView.fadeInImage(completion)
            }
            DocumentAngleDetectionModelEnum.CENTER -> {
                imageView.setImageResource(R.drawable.gallaza_document_teacher_card)
                imageView.fadeInImage(completion)
            }
            DocumentAngleDetectionModelEnum.CAPTURE -> {
                // Capture mode shows the frame, the hint image and both capture buttons, and sets
                // the capture instruction. Detection is stopped before completion is called
                // directly, with no animation.
                captureEnabled = true
                imageView.setVisibility(View.VISIBLE)
                imageView.setImageResource(R.drawable.gallaza_document_teacher_ar_ang_card_c)
                instructionsTextView?.setText(context.getString(R.string.gallaza_cropping_angle_detection_capture))
                frameView?.setVisibility(View.VISIBLE)
                takePhotoFabIconV2.setVisibility(View.VISIBLE)
                takePhotoFabV2.setVisibility(View.VISIBLE)
                gallazaMainViewModel.documentAngleDetectionUseCase.stopDetection(false)
                cameraCroppingViewModel.showStepTwo()
                completion()
            }
            DocumentAngleDetectionModelEnum.MODEL_TIME_OUT -> {
                completion()
            }
            DocumentAngleDetectionModelEnum.SESSION_TIME_OUT -> {
                completion()
            }
            else -> {
            }
        }
    }

    fun isCaptureEnabled(): Boolean {
        return captureEnabled
    }

    /**
     * Returns the screen to its pre-capture state: overlays hidden, capture buttons shown,
     * captureEnabled cleared, timeouts scheduled again and the default cropping instructions
     * restored.
     */
    fun resetDetection() {
        containerLayout?.setVisibility(View.GONE)
        takePhotoFabV2.setVisibility(View.VISIBLE)
        takePhotoFabIconV2.setVisibility(View.VISIBLE)
        captureEnabled = false
        frameView?.setVisibility(View.INVISIBLE)
        imageView.setVisibility(View.INVISIBLE)
        gallazaMainViewModel.documentAngleDetectionUseCase.scheduleTimeouts(true)
        cameraCroppingViewModel.showStepTwo()
        instructionsTextView?.setText(context.getString(R.string.gallaza_cropping_instructions))
    }

    /**
     * Changes only the two buttons and the instruction text; captureEnabled and the overlays stay
     * as they are.
     */
    fun hideCaptureButtons() {
        takePhotoFabIconV2.setVisibility(View.INVISIBLE)
        takePhotoFabV2.setVisibility(View.INVISIBLE)
        instructionsTextView?.setText(context.getString(R.string.gallaza_cropping_angle_detection_no_document_found))
    }

    /**
     * Leaves the buttons and captureEnabled alone. Unlike resetDetection, it also hides the
     * preview image.
     */
    fun hideOverlays() {
        containerLayout?.setVisibility(View.GONE)
        frameView?.setVisibility(View.INVISIBLE)
        imageView.setVisibility(View.INVISIBLE)
        previewImageView?.setVisibility(View.INVISIBLE)
    }

    companion object {
        /**
         * Reached from DialogDismissListener on the UI thread. The timeout is marked as confirmed
         * before the dialog is dismissed.
         */
        fun confirmAndDismiss(view: AngleDetectionView, dismissDialog: DialogInterface) {
            view.gallazaMainViewModel.setSessionTimeoutConfirmed(true)
            dismissDialog.dismiss()
        }

        /**
         * Tells the user the angle detection session timed out. The dialog can't be cancelled, so
         * only its button (which confirms the timeout) closes it. With no activity nothing shows.
         */
        fun showSessionTimeoutDialog(view: AngleDetectionView, activity: FragmentActivity?) {
            if (activity != null) {
                val builder = AlertDialog.Builder(activity, 2132017514)
                builder.setTitle(activity.getString(2131952054))
                builder.setMessage(activity.getString(2131952052))
                builder.setPositiveButton(activity.getString(2131952053), DialogDismissListener(activity, view))
                val dialog = builder.create()
                dialog.show()
                dialog.setCancelable(false)
                val button: TextView? = dialog.getButton(-1)
                // The text colour is applied only when the dialog returns a positive button.
                if (button != null) {
                    button.setTextColor(ContextCompat.getColor(activity, 2131100031))
                }
            }
        }
    }
}

/**
 * Document auto-capture: loads the recognition engine from the downloaded bundle into the camera
 * session, which posts each recognised (or idle) state to [captureResultMutableLiveData].
 */
class CaptureController : RecognitionListener {
    /**
     * A single session per controller, shared by startCapture and startDetection.
     */
    val cameraSession = CameraSession()

    val captureResultMutableLiveData = MutableLiveData<Event<CaptureState?>>()

    /**
     * True once the engine has loaded; the camera session sets it.
     */
    var isEnabled = false

    /**
     * The key that unlocks recognition sessions, given with the engine bundle.
     */
    var activationKey: String = ""
        /**
         * Only startCapture changes it.
         */
        private set

    /**
     * The key is stored before the camera session starts with this controller as its listener, so
     * later startDetection calls pass it on.
     */
    fun startCapture(activity: GallazaMainActivity, path: String, activationKey: String) {
        this.activationKey = activationKey
        cameraSession.start(activity, this, path)
    }

    /**
     * Starts recognising the preview's frames in the document session's recognition mode, with the
     * selected document type as the only one enabled. The camera session keeps its own context.
     */
    fun startDetection(context: Context?, mode: String?, documentType: DocumentTypeEnum?) {
        // A null type and a null mode start a session with "*" and "default". The key comes from
        // the last startCapture call.
        cameraSession.startSession(documentType?.name ?: "*", mode ?: "default", activationKey)
    }
}
