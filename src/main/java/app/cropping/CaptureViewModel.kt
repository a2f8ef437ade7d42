/*
 * Runs the state behind a capture screen: button states, the crop rectangle, the camera controller
 * and the crop results the screens observe. The constructor subscribes to camera data events
 * through RxJava, and onCleared disposes that subscription and closes the camera.
 * startPhotoCropping copies the current cropping area, rectangle and settings into a
 * CroppingModel, sets the result to Empty, then hands the model to CropImageCoroutine.
 * createCropRequest and setImageUri publish a Success straight into resultLiveData, without that
 * coroutine. Calls that set LiveData values must run on the main thread.
 */
package app.cropping

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import liveness.CallbackAdapter
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.talriria.android.idlive.face.camera.controller.OnCameraErrorListener
import app.capture2.CaptureMode
import app.geometry.IntPair
import app.camerasession.state.CameraSessionResult
import camera2.CameraEventSource
import captureresult.CaptureResult
import app.capture.CaptureState
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.GallazaCameraViewTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.PhotoToCroppingType
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.smartidautocapture.utils.KeyStore
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import io.reactivex.rxjava3.functions.Consumer
import camera.upload.CroppingAreaHolder
import camera.upload.StabilityMarker
import app.cropping2.ButtonsState
import app.cropping2.CroppingArea
import app.cropping2.CroppingModel
import app.cropping2.RectangleCoordinates
import documentconfig.IdentificationStep
import events.Event
import app.camera.PhotoFrameProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import flow.GallazaMainViewModel
import net.talriria.android.idlive.face.iad.camera.controller.IadCameraController
import photo.BitmapPhoto
import app.gallaza.ui.CaptureController
import app.support.DispatcherProvider
import app.support.ScopeProvider
import survey.Scope

/**
 * cameraDataStateStore is not stored as a field; only the init block below uses it.
 */
class CaptureViewModel(
    private val kotlinCoroutinesDispatchers: ScopeProvider,
    private val croppingPhotosCroppingAreaStore: CroppingAreaHolder,
    private val gallazaMainViewModel: GallazaMainViewModel,
    cameraDataStateStore: CameraEventSource,
    private val rxJavaUtils: DispatcherProvider,
    private val croppingPhotosUseCase: StabilityMarker,
) : ViewModel() {

    /**
     * Each view model gets its own controller; captureResultLiveData, the pause and resume calls
     * and launchExternalCapture all go through this one instance.
     */
    private val smartIDCaptureFeature = CaptureController()
    /**
     * Must be declared above the init block, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    private val disposables = CompositeDisposable()

    init {
        // Observes camera data state changes until the view model is cleared.
        val cameraDataStates = cameraDataStateStore.events
            .subscribeOn(rxJavaUtils.io)
            .observeOn(rxJavaUtils.main)
        // Each event goes to CroppingParamsSetter and errors go to ErrorIgnoringHandler;
        // completion and subscription use empty callbacks.
        val observer = LambdaObserver(
            Consumer(CroppingParamsSetter(this)),
            Consumer(ErrorIgnoringHandler),
            Functions.EMPTY_ACTION, Functions.emptyConsumer()
        )
        cameraDataStates.subscribe(observer)
        // The LambdaObserver is itself a Disposable, so adding it here lets onCleared cancel the
        // subscription.
        disposables.add(observer)
    }

    /**
     * Set to Empty before each crop, and to Success by setImageUri or by a callback from
     * createCropRequest.
     */
    internal val resultLiveData = MutableLiveData<CaptureResult<CameraSessionResult>>()
    internal val stepLiveData = MutableLiveData<ButtonsState>()
    /**
     * Stays null until startCamera runs, so camera may return null.
     */
    private var cameraController: IadCameraController? = null
    internal var photoPath: String? = null
    /**
     * Starts at all zeros; startPhotoCropping and createCropRequest read it at call time.
     */
    internal var rectangleCoordinates = RectangleCoordinates(0, 0, 0, 0)
    /**
     * getPath returns this same flow instance, so callers share its value.
     */
    internal var pathFlow = MutableStateFlow<String?>(null)
    /** A picked and cropped image: the result screen lays it out at once. */
    internal val frameLiveData = MutableLiveData<CameraSessionResult.ImageResult>()
    /**
     * cameraResultFlow returns this same instance, starting at null.
     */
    private var resultFlow = MutableStateFlow<CaptureResult<CameraSessionResult>?>(null)

    /**
     * Passes the controller's LiveData through, so clearCaptureResult resets what these observers
     * see.
     */
    val captureResultLiveData: MutableLiveData<Event<CaptureState?>>
        get() = smartIDCaptureFeature.captureResultMutableLiveData

    fun getImagePath() = photoPath

    fun getPath() = pathFlow

    val camera: IadCameraController?
        get() = cameraController

    val currentRectangleCoordinates: RectangleCoordinates
        get() = rectangleCoordinates

    /**
     * Changes only later crops, since each crop copies the reference when it starts.
     */
    fun setRectangleCoordinates(rect: RectangleCoordinates) {
        rectangleCoordinates = rect
    }

    val captureFeature: CaptureController
        get() = smartIDCaptureFeature

    val buttonState: MutableLiveData<ButtonsState>
        get() = stepLiveData

    val cameraSessionResultLiveData: MutableLiveData<CaptureResult<CameraSessionResult>>
        get() = resultLiveData


    fun getCroppingAreaStore() = croppingPhotosCroppingAreaStore

    /**
     * Each step sets a new ButtonsState instance; LiveData's value setter must be called on the
     * main thread.
     */
    fun showStepOne() {
        stepLiveData.value = ButtonsState.AllButtonsDisabled()
    }

    fun showStepTwo() {
        stepLiveData.value = ButtonsState.AllButtonsEnabled()
    }

    fun showStepThree() {
        stepLiveData.value = ButtonsState.CameraSessionButtonsDisabled()
    }

    fun showStepFour() {
        stepLiveData.value = ButtonsState.CameraSessionButtonsEnabled()
    }

    /** The photo was confirmed: the result screen's buttons stay off so it is not sent twice. */
    fun onImageConfirmed() = showStepOne()

    /** The result preview is on screen, so continue and retake can be pressed. */
    fun onPreviewShown() = showStepTwo()

    /** What CropImageCoroutine works with. */
    internal val dispatchers: Scope get() = kotlinCoroutinesDispatchers.getScope()

    internal val croppingUseCase: StabilityMarker get() = croppingPhotosUseCase

    internal val mainViewModel: GallazaMainViewModel get() = gallazaMainViewModel

    /** The camera screen is paused: its recognition (auto-capture) session stops. */
    fun pauseCropping() = smartIDCaptureFeature.cameraSession.setPaused(true)

    /**
     * Counterpart of pauseCropping on the same camera session.
     */
    fun resumeCropping() = smartIDCaptureFeature.cameraSession.setPaused(false)

    fun resetResult() {
        resultLiveData.value = CaptureResult.Empty()
    }

    fun clearCaptureResult() {
        // Publishes an Event with null content, so observers get a fresh event instead of keeping
        // the last state.
        smartIDCaptureFeature.captureResultMutableLiveData.value = Event(null)
    }

    /**
     * Wraps the URI as a PdfResult and publishes it as a Success without any cropping.
     */
    fun setImageUri(uri: Uri) {
        val result = CameraSessionResult.PdfResult(uri)
        resultLiveData.value = CaptureResult.Success(result)
    }

    /**
     * Posting defers the work until the view is laid out, so measuredWidth and the buttons' top
     * are set. With a null imageView nothing happens.
     */
    fun postAdjustCroppingArea(imageView: View?, bottomActionButtonsV2: View) {
        imageView?.post {
            // A missing document gives a null step name, which is not "FACE", so the frame check
            // runs with a null step. A visible frame gives WithRectangle. FACE or a hidden frame
            // gives WithoutRectangle.
            val cameraViewType = if (gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.getCurrentStepName() != "FACE") {
                if (gallazaMainViewModel.getCurrentDocumentStepsManager.isFrameVisible(
                        gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.getCurrentStep()
                    )
                ) {
                    GallazaCameraViewTypeEnum.WithRectangle
                } else {
                    GallazaCameraViewTypeEnum.WithoutRectangle
                }
            } else {
                GallazaCameraViewTypeEnum.WithoutRectangle
            }
            // Without a rectangle overlay the cropping area is fitted to the view and the action buttons.
            if (cameraViewType == GallazaCameraViewTypeEnum.WithoutRectangle) {
                croppingPhotosCroppingAreaStore.reset()
                val dimension = imageView.resources.getDimension(2131165386)
                // Widens the area on both ends. For example, a dimension of 100 and a button top
                // of 1800 give a top of 80 and a bottom of 1820. With WithRectangle the store is
                // left unchanged.
                val margin = 20f
                croppingPhotosCroppingAreaStore.setTop(dimension - margin)
                croppingPhotosCroppingAreaStore.setWidth(imageView.measuredWidth.toFloat())
                croppingPhotosCroppingAreaStore.setBottom(bottomActionButtonsV2.top + margin)
            }
        }
    }

    // Crops the photo in the background and publishes the result.
    fun startPhotoCropping(
        bitmapPhoto: BitmapPhoto,
        cameraPreviewSize: IntPair,
        photoToCroppingType: PhotoToCroppingType,
        rotation: Double = -0.0,
        cameraLibraryEnum: CaptureMode,
        fragmentHost: FragmentActivity?
    ) {
        // These values are read once here, so later changes do not affect a crop already launched.
        val stepName = gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.getCurrentStepName()
        val croppingArea = croppingPhotosCroppingAreaStore.croppingArea
        val coordinates = rectangleCoordinates
        val settings = gallazaMainViewModel.gallazaSettings
        // A null session means cropping is treated as disabled.
        val isCroppingEnabled = gallazaMainViewModel.session != null &&
                gallazaMainViewModel.session!!.isCroppingEnabled()
        val croppingModel = CroppingModel(
            settings,
            isCroppingEnabled,
            croppingArea,
            coordinates,
            bitmapPhoto,
            cameraPreviewSize,
            photoToCroppingType,
            ratio = rotation,
            currentDocumentStep = stepName,
            cameraLibraryEnum = cameraLibraryEnum
        )
        // Observers see Empty while the crop runs, until the coroutine publishes.
        resetResult()
        viewModelScope.launch {
            // Crops on the IO dispatcher, checks blur and glare through the host's manager, and
            // publishes back on viewModelScope's main dispatcher. Overlapping calls publish in
            // completion order, and the last one to finish wins.
            CropImageCoroutine(this@CaptureViewModel, croppingModel, fragmentHost).cropImage(this)
        }
    }

    val cameraResultFlow: MutableStateFlow<CaptureResult<CameraSessionResult>?>
        get() = resultFlow

    fun startCamera(
        previewView: PreviewView,
        lifecycleOwner: LifecycleOwner,
        customFaceImageProcessor: PhotoFrameProcessor,
        onCameraErrorListener: OnCameraErrorListener
    ) {
        // Each call builds a new controller for the preview and lifecycle owner and replaces the
        // field. onCleared closes only the one held at that time.
        cameraController = IadCameraController(previewView, lifecycleOwner)

        cameraController?.frameProcessor = customFaceImageProcessor
        cameraController?.onCameraErrorListener = onCameraErrorListener
        // The bundle processor gets a reference to this view model.
        cameraController?.bundleProcessor = Base64BundleProcessor(this)
    }

    fun launchExternalCapture(activity: GallazaMainActivity, path: String) {
        // The key is read from KeyStore on each launch.
        val smartEnginesApiKey = KeyStore.smartEnginesApiKey()
        smartIDCaptureFeature.startCapture(activity, path, smartEnginesApiKey)
    }

    fun setPhotoPath(photoPath: String?) {
        this.photoPath = photoPath
    }

    /**
     * Closes the camera and disposes the Rx subscription before the base class cleanup.
     */
    override fun onCleared() {
        cameraController?.apply {
            close()
        }
        disposables.dispose()

        super.onCleared()
    }

    /**
     * Stores the bytes under the current step name when upload or that step is enabled. A session
     * and a current document are required, because the `!!` operators throw without them. A null
     * photosHolder skips the store.
     */
    fun saveBitmap(bitmap: ByteArray) {
        if (gallazaMainViewModel.session!!.isUploadEnabled() ||
            gallazaMainViewModel.session!!.isStepEnabled(gallazaMainViewModel.currentDocumentStore.getCurrentDocument()!!.getCurrentStepName())
        ) {
            gallazaMainViewModel.photosHolder?.addPhoto(
                gallazaMainViewModel.currentDocumentStore.getCurrentDocument()!!.getCurrentStepName(), bitmap
            )
        }
    }

    /**
     * The checks short-circuit from left to right, so the session is needed even when a later
     * check would fail. A missing document session counts as zero attempts and returns false.
     */
    fun isStepRetryable(currentStep: IdentificationStep): Boolean {
        // All four conditions must hold: retry is allowed for the step key, capture is enabled,
        // the step is a SimpleStep, and auto-capture attempts are left.
        return gallazaMainViewModel.session!!.isRetryAllowed(currentStep.name) &&
                smartIDCaptureFeature.isEnabled &&
                currentStep is IdentificationStep.SimpleStep &&
                (gallazaMainViewModel.documentSession()?.remainingAttempts ?: 0) > 0
    }

    /**
     * The rectangle and step name are captured when the callback is created, not when it runs. The
     * callback builds an ImageResult with an empty CroppingArea and CaptureMode.Default. Calling
     * it with a null bitmap throws at the `!!` operator.
     */
    fun createCropRequest(): (Bitmap?) -> Unit {
        val rectangleCoordinates = this.rectangleCoordinates
        val stepName = gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.getCurrentStepName()
        return { bitmap ->
            gallazaMainViewModel.loggingHandler.logEvent(
                GallazaLoggingTypeEnum.UPLOADSESSION.tag,
                "PhotoCropped"
            )
            val result = CameraSessionResult.ImageResult(
                bitmap!!,
                null,
                stepName,
                CroppingArea(),
                rectangleCoordinates,
                CaptureMode.Default,
                true,
                null
            )
            // The same result object goes to both LiveData values, resultLiveData first. Both
            // setters need the main thread.
            resultLiveData.value = CaptureResult.Success(result)
            frameLiveData.value = result
        }
    }
}
