/*
 * Base screen for photo capture that ties a fragment to the host activity's main view model. In
 * onCreate it takes the main view model and its logging handler from the MainActivity2 host. In
 * onViewCreated it gets the activity-scoped CaptureViewModel and observes stepState, so
 * currentStep follows each emitted step. uploadBitmap reads currentStep, logs, then hands the
 * bitmap to the main view model. Subclasses may register a dialog controller and a Handler, which
 * onDestroyView dismisses and clears.
 */
package ixsavan

import app.gallaza.ui2.MainActivity2
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import camera.CameraResultFragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.domain.models.GallazaUploadItem
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.cropping.CaptureViewModel
import documentconfig.IdentificationStep
import flow.GallazaMainViewModel
import imaging.BitmapSource
import gallaza.instructions.PhotoDialogController

open class BaseCaptureFragment : CameraResultFragment() {

    protected lateinit var backImage: ImageView
    internal lateinit var nextButton: Button
    internal lateinit var retakeButton: View
    internal lateinit var imageViewResult: ImageView

    protected lateinit var gallazaMainViewModel: GallazaMainViewModel
    internal lateinit var cameraCroppingViewModel: CaptureViewModel
    /**
     * Optional; onDestroyView dismisses its dialogs when one was set.
     */
    private var cameraSession : PhotoDialogController? = null


    /**
     * Set by the stepState observer or by setCurrentStep; reading it before either, as
     * uploadBitmap does, throws UninitializedPropertyAccessException.
     */
    internal lateinit var currentStep: IdentificationStep
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * Optional; onDestroyView removes all its pending callbacks and messages.
     */
    private var handler: Handler? = null


    protected fun setCameraSession(cameraSession: PhotoDialogController?){
        this.cameraSession =cameraSession
    }
    protected fun setHandler(handler: Handler?){
        this.handler =handler
    }
    fun setCurrentStep(currentStep: IdentificationStep){
        this.currentStep =currentStep
    }
    protected fun uploadBitmap(
        bitmap : BitmapSource,
        flag: Boolean,
        skipAnalysisEnum: SkipAnalysisEnum,
        bundle: String?,
    ){

        // A Photo with a null photo, or a Cropped with a null bitmap, ends the call with nothing
        // logged or uploaded; any other variant goes on.
        when(bitmap){
            is BitmapSource.Photo -> {
                val bitmapD = bitmap.photo
                if(bitmapD == null){
                    return
                }
            }
            is BitmapSource.Cropped -> {
                val bitmapD2 = bitmap.bitmap
                if(bitmapD2 == null){
                    return
                }
           }
            else -> {}
        }



        // The log records only whether a bundle was given, not its content.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.CAMERASESSION.tag,
            "confirmButtonPressed - ${currentStep.name}, bundle: ${bundle != null}"
        )

        // The bitmap and flag travel together as one BitmapUpload item, with the skip choice and
        // bundle passed alongside.
        gallazaMainViewModel.onPhotoTaken(
            GallazaUploadItem.BitmapUpload(
                bitmap,
                flag
            ), skipAnalysisEnum, bundle
        )
    }

    protected fun getCurrentStep(): IdentificationStep {
        return currentStep
    }

    protected fun getLoggingHandler():GallazaInternalLoggingHandlerUseCase? {
        return loggingHandler
    }

    /**
     * Requires a MainActivity2 host, else ClassCastException. The main view model is set
     * here so onViewCreated can observe it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel

        loggingHandler = gallazaMainViewModel.loggingHandler
    }

    override fun onDestroyView() {
        // After super, this clears the host's action bar (again needing a MainActivity2 host),
        // dismisses any dialogs and drops every pending Handler callback, since a null token
        // matches all of them.
        super.onDestroyView()
        (activity as MainActivity2).setSupportActionBar(null)

        cameraSession?.dismissDialogs()
        handler?.removeCallbacksAndMessages(null)

    }

    /**
     * These four overrides only call super; marking them final stops subclasses from overriding
     * them.
     */
    final override fun onPause() {
        super.onPause()
    }

    final override fun onResume() {
        super.onResume()
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onStop() {
        super.onStop()
    }

    protected fun getCameraSession(): PhotoDialogController? {
        return cameraSession
    }

    protected fun getHandler(): Handler? {
        return handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so fragments hosted by the same activity share one
        // CaptureViewModel instance.
        cameraCroppingViewModel = ViewModelProvider(requireActivity()).get(
            CaptureViewModel::class.java
        )
        // Bound to the view lifecycle, so updates stop after onDestroyView; each emitted step
        // overwrites currentStep.
        gallazaMainViewModel.stepState
            .observe(
                viewLifecycleOwner,
                FunctionObserver(CurrentStepSetter(this))
            )
    }

}
