/*
 * Runs the face-authentication onboarding screen: it loops a guide video on a TextureView with a
 * timed progress bar, shows the step title, description and a read-only instruction list, and
 * binds the back, continue and header buttons to handler objects that each receive this fragment.
 * onViewCreated must run first, since it takes both view models and the logging handler from the
 * host FaceAuthenticationActivity; the texts, observers and surface listener all depend on them.
 * The video path is surface available, player prepared, then startPlayback, and surface
 * destruction or onDestroy releases it. When the user continues, startFaceAuthentication either
 * starts a liveness session that reports back through onEvent, or posts a close event for face
 * matching.
 */
package faceauth.ui

import com.gallaza.gallazaSdk.R
import adapters.OnBoardingInstructionRecyclerViewAdapter
import android.animation.ObjectAnimator
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.capture2.StepInstructions
import app.faceauth.FaceAuthViewModel
import app.identification.titles.StepTextViewModel
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import base.BaseFragment
import callbacks.Listener
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus
import com.gallaza.gallazaSdk.api.ui.StaticCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.features.confirmation.consts.ConstsOnBoardingView
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import events.Event
import events.ObserverWrapper
import kotlinx.coroutines.launch
import liveness.LivenessState
import ui.stepcount.StepCountText
import ui.click.ClickBinder
import java.io.IOException

/**
 * Acts as the Listener handed to the liveness session in startFaceAuthentication, and as the
 * surface listener of the video TextureView, so both the session states and the video surface
 * lifecycle arrive here.
 */
internal class FaceAuthFragment2 : BaseFragment(), Listener, TextureView.SurfaceTextureListener {

    /**
     * Stays null until onViewCreated copies it from the main view model, so every earlier logEvent
     * call is skipped by the safe call.
     */
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null

    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Internal and lateinit: code outside the class can reach it, but any read before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    internal lateinit var faceAuthenticationViewModel: FaceAuthViewModel
    private lateinit var backButton: ImageView
    private var headerIcon: ImageView? = null
    private lateinit var onBoardingTitle: TextView
    private lateinit var onBoardingDescription: TextView
    private var instructionTitle: TextView? = null
    private var instructionRecyclerView: RecyclerView? = null
    internal lateinit var onBoardingContinueButton: Button

    /**
     * The player and its Surface are created together in onSurfaceTextureAvailable and released
     * together in onSurfaceTextureDestroyed; onDestroy also releases the player in case the
     * surface was never destroyed.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var videoSurface: Surface? = null
    private var previewImage: ImageView? = null
    private var contentLayout: ConstraintLayout? = null
    private var videoTextureView: TextureView? = null

    private var progressBar: ProgressBar? = null
    /**
     * Holds the single infinite progress animation, so it can be cancelled before a replacement
     * starts and again in onDestroy.
     */
    private var progressAnimator: ObjectAnimator? = null

    private lateinit var onBoardingInstructionRecyclerViewAdapter: OnBoardingInstructionRecyclerViewAdapter

    /**
     * Enabled from creation, so it takes every back press while registered; the hard cast requires
     * the host to be a FaceAuthenticationActivity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as FaceAuthenticationActivity).adapterPresenter.execute()
        }
    }

    /**
     * Retry and Hidden go to FaceAuthenticationActivity's callback, and Success goes to
     * MainActivity2's callback. The safe casts turn each call into a no-op when the host is not of
     * that type or holds no callback. Idle and any other state do nothing.
     */
    override fun onEvent(livenessSessionResponseState: LivenessState) {
        when (livenessSessionResponseState) {
            is LivenessState.Retry -> {
                (activity as? FaceAuthenticationActivity)?.callbackOrNull
                    ?.onRetry(livenessSessionResponseState.messageRes)
            }

            is LivenessState.Hidden -> {
                (activity as? FaceAuthenticationActivity)?.callbackOrNull?.hideLoading()
            }

            is LivenessState.Idle -> {
                // no explicit callback needed here
            }

            is LivenessState.Success -> {
                (activity as? MainActivity2)?.callbackOrNull?.onSuccess()
                (activity as? MainActivity2)?.callbackOrNull?.hideLoading()
            }
            else -> {}
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        inflater.inflate(R.layout.gallaza_fragment_face_auth_main_2, container, false)

    /**
     * The animator is cancelled before the player is released, so no further animation frames run
     * after teardown; mediaPlayer is not set to null here.
     */
    override fun onDestroy() {
        super.onDestroy()

        progressAnimator?.cancel()

        mediaPlayer?.release()
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Intial - onDestroy"
        )
    }

    /**
     * Every view teardown calls onFailure on the host callback, if one is set; the hard cast means
     * only a FaceAuthenticationActivity host is expected.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as FaceAuthenticationActivity).callbackOrNull?.onFailure()
    }

    override fun onResume() {
        super.onResume()

        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Initial - onResume"
        )
    }

    /**
     * Builds the player from the raw video chosen by getVideoResId, routes output into a Surface
     * wrapped around the new texture, and loops it. Playback itself starts only later, from the
     * prepared listener.
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        try {
            // A new MediaPlayer is created each time a surface becomes available, after the
            // previous player and surface are released.
            mediaPlayer?.release()
            videoSurface?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(
                    requireContext(),
                    Uri.parse("android.resource://${requireContext().packageName}/${getVideoResId()}")
                )
                videoSurface = Surface(surfaceTexture)
                setSurface(videoSurface)
                isLooping = true

                // prepareAsync returns at once; the listener set on the next statement receives
                // the prepared player on the main thread and calls startPlayback.
                prepareAsync()

                setOnPreparedListener {
                    startPlayback(this@FaceAuthFragment2)
                }
            }
        } catch (e: IllegalArgumentException) {
            // Each of the four caught exception types is logged twice under the camera-session
            // tag, once as the message and once as the full stack trace, and then swallowed; the
            // screen stays up without the video.
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionError - ${e.message}"
            )
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionTrace - ${e.stackTraceToString()}"
            )
        } catch (e: SecurityException) {
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionError - ${e.message}"
            )
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionTrace - ${e.stackTraceToString()}"
            )
        } catch (e: IllegalStateException) {
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionError - ${e.message}"
            )
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionTrace - ${e.stackTraceToString()}"
            )
        } catch (e: IOException) {
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionError - ${e.message}"
            )
            loggingHandler?.logEvent(
                GallazaLoggingTypeEnum.CAMERASESSION.tag,
                "instructionTrace - ${e.stackTraceToString()}"
            )
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release its SurfaceTexture itself. Nulling both fields
     * makes the release in onDestroy a no-op and lets a later onSurfaceTextureAvailable start
     * clean.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Order matters here: the view models and logging handler are fetched before any observer,
     * text or listener uses them, and the surface listener is attached near the end, so video
     * setup runs only after the rest of the view is configured.
     */
    @ExperimentalUnitApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models come from the host FaceAuthenticationActivity, so this screen and its
        // host share their state.
        gallazaMainViewModel = (activity as FaceAuthenticationActivity).mainViewModel
        faceAuthenticationViewModel = (activity as FaceAuthenticationActivity).statusPresenter
        loggingHandler = gallazaMainViewModel.loggingHandler

        // Observers are tied to viewLifecycleOwner, so they detach at onDestroyView and are added
        // again when the view is recreated.
        faceAuthenticationViewModel.proceedState.observe(
            viewLifecycleOwner,
            ObserverWrapper(ToggleResultHandler(this))
        )

        headerIcon = view.findViewById(R.id.faceAuthHeaderIcon)

        backButton = view.findViewById(R.id.backButton)
        onBoardingTitle = view.findViewById(R.id.onBoardingTitle)
        onBoardingDescription = view.findViewById(R.id.onBoardingDescription)
        instructionRecyclerView = view.findViewById(R.id.onBoardingRecyclerView)
        onBoardingContinueButton = view.findViewById(R.id.onBoardingNextButton)
        videoTextureView = view.findViewById(R.id.onBoardingCameraVideoView)
        instructionTitle = view.findViewById(R.id.onBoardingInstructionTitle)
        previewImage = view.findViewById(R.id.previewImage)
        progressBar = view.findViewById(R.id.progressBar)
        contentLayout = view.findViewById(R.id.contentLayout)

        // The icon is only ever made visible here; otherwise it keeps whatever visibility the
        // layout gives it.
        if (gallazaMainViewModel.shouldShowHeaderIcon()) {
            headerIcon?.visibility = View.VISIBLE
        }

        // The "**x**" placeholder is stripped, which leaves a title without a number. The button
        // titles built below put the waiting duration in that place instead.
        onBoardingContinueButton.text =
            getString(R.string.gallaza_capture_continue_in_xs).replace("**x**", "")

        ClickBinder.bind(backButton, StartClickHandler(this))
        ClickBinder.bind(onBoardingContinueButton, RetryClickHandler(this))
        headerIcon?.let { ClickBinder.bind(it, ConfirmClickHandler(this)) }

        faceAuthenticationViewModel.cameraButtonState.observe(
            viewLifecycleOwner,
            ObserverWrapper(ButtonStateObserver(this))
        )

        // Resolve the face-capture step title/description
        if (gallazaMainViewModel.isRetakeFlow()) {
            // In a retake (reupload) pass, the step count text becomes the title and the reupload
            // description replaces the regular face texts.
            faceAuthenticationViewModel.faceAuthStatus.value =
                StepTextViewModel.StepDefinedAdditionalTextViewModel(
                    StepCountText.buildCountText(requireContext(), gallazaMainViewModel),
                    getString(R.string.gallaza_reupload_description),
                )
        } else {
            // The non-retake default uses resource ids that are resolved to strings later, when
            // the texts are shown.
            faceAuthenticationViewModel.faceAuthStatus.value = StepTextViewModel.StepDefinedResTextViewModel(
                R.string.gallaza_face_title,
                R.string.gallaza_face_description,
            )
        }

        // Read once, so the button title and SetupViewCoroutine both get the same duration.
        val cameraOnBoardingLivenessWaitingDuration = ConstsOnBoardingView.cameraOnBoardingLivenessWaitingDuration

        // Only instructionDescriptionsTitle is read back from this object in this method, and only
        // when the previous result was not FAILED.
        val resources = StaticCameraOnBoardingComposeViewResources(
            faceAuthenticationViewModel.faceAuthStatus,
            OnBoardingCenterImageUIViewModel.DocumentVideo(
                Uri.parse("android.resource://${requireContext().packageName}/${getVideoResId()}"),
                ConstsOnBoardingView.cameraOnBoardingLivenessWaitingDuration,
                if (faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS) {
                    // Active liveness tags the video with the liveness step name; every other
                    // method uses the literal "FACE".
                    Step.LIVENESS.jsonName
                } else {
                    "FACE"
                },
                false,
            ),
            getString(R.string.gallaza_how_to_take_photo),
            StepInstructions.instructionsFor(
                requireContext(),
                Step.FACE.jsonName,
                faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS,
                false,
            ),
            OnBoardingButtonTitles(
                getString(R.string.gallaza_capture_continue_in_xs).replace(
                    "**x**",
                    cameraOnBoardingLivenessWaitingDuration.toString(),
                ),
                getString(R.string.gallaza_capture_continue),
            ),
            RetryAction(this),
        )

        val callbacksStore =
            faceAuthenticationViewModel.storeFaceAuthenticationCallbackStatusImpl
        // A previous FAILED result overrides any retake or default texts with the reupload texts.
        // Only the other branch sets the instruction title.
        if (callbacksStore.result.faceAuthenticationStatus == FaceAuthenticationStatus.FAILED) {
            updateOnBoardingTexts()
        } else {
            faceAuthenticationViewModel.faceAuthStatus.value?.let { faceAuthStatus ->
                when (faceAuthStatus) {
                    is StepTextViewModel.StepDefinedAdditionalTextViewModel -> {
                        // The additional-text model already holds built text (the step count and
                        // the reupload description), so it is set directly, not resolved as a
                        // resource.
                        onBoardingTitle.setText(faceAuthStatus.resTitle)
                        onBoardingDescription.setText(faceAuthStatus.resDescriptionFullPart)
                    }

                    is StepTextViewModel.StepDefinedResTextViewModel -> {
                        // The resource-text model holds string ids, which getString resolves here.
                        onBoardingTitle.text = getString(faceAuthStatus.resTitle)
                        onBoardingDescription.text = getString(faceAuthStatus.resDescriptionFullPart)
                    }

                    is StepTextViewModel.StepNotDefinedTextViewModel -> {
                        // no-op
                    }
                }
            }
            instructionTitle?.text = resources.instructionDescriptionsTitle
        }

        // Launched in the fragment's lifecycleScope rather than the view's, so it is cancelled at
        // onDestroy, not at onDestroyView.
        lifecycleScope.launch {
            SetupViewCoroutine(this@FaceAuthFragment2, cameraOnBoardingLivenessWaitingDuration)(this)
        }

        val isActiveLiveness =
            faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS

        // The list is built from the same arguments as the instructions passed into the resources
        // above, so both stay the same as long as the calls match.
        onBoardingInstructionRecyclerViewAdapter = OnBoardingInstructionRecyclerViewAdapter(
            StepInstructions.instructionsFor(
                requireContext(),
                Step.FACE.jsonName,
                isActiveLiveness,
                false,
            )
        )

        instructionRecyclerView?.apply {
            adapter = onBoardingInstructionRecyclerViewAdapter
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false

            // The listener returns true for every event and so consumes it; the list does not
            // scroll or react to touches.
            setOnTouchListener(
                object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?) = true
                },
            )
        }

        // Registering the listener is what starts the video path: once the texture's surface
        // exists, onSurfaceTextureAvailable creates the player.
        videoTextureView?.surfaceTextureListener = this

        // INVISIBLE hides the preview but keeps its layout space, so the surrounding layout does
        // not shift.
        previewImage?.visibility = View.INVISIBLE

        contentLayout?.visibility = View.VISIBLE

        backButton.setImageResource(R.drawable.gallaza_ic_close_overlay)
    }

    /**
     * Writes the reupload texts both into the shared faceAuthStatus and straight into the views,
     * so observers of the status and the visible texts agree. The step count text is built once
     * for each.
     */
    internal fun updateOnBoardingTexts() {
        faceAuthenticationViewModel.faceAuthStatus.value =
            StepTextViewModel.StepDefinedAdditionalTextViewModel(
                StepCountText.buildCountText(requireContext(), gallazaMainViewModel),
                getString(R.string.gallaza_reupload_description),
            )
        onBoardingTitle.text = StepCountText.buildCountText(requireContext(), gallazaMainViewModel)
        onBoardingDescription.text = getString(R.string.gallaza_reupload_description)
    }

    /**
     * Starts the liveness session or requests face matching, depending on the configured method.
     */
    internal fun startFaceAuthentication() {
        // Only the two named methods act. Active liveness starts a session with this fragment as
        // the Listener, so its states come back through onEvent; face matching posts Event(true)
        // on closeState for its observers. Any other method does nothing.
        when (faceAuthenticationViewModel.faceAuthenticationInfoStore.method) {
            FaceAuthenticationMethod.ACTIVE_LIVENESS -> {
                (activity as FaceAuthenticationActivity).getCallback()
                    ?.startSession(viewLifecycleOwner, this)
            }

            FaceAuthenticationMethod.FACE_MATCHING -> {
                faceAuthenticationViewModel.closeState.value = Event(true)
            }

            else -> {}
        }
    }

    /**
     * Uses the same method check as the video URI and step name in onViewCreated, so the played
     * video and the one described to the resources always match.
     */
    private fun getVideoResId() =
        if (faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.ACTIVE_LIVENESS) {
            R.raw.gallaza_face_guide_liveness
        } else {
            R.raw.gallaza_face_guide
        }

    companion object {
        /**
         * Starts the instruction video and the looping progress bar animation.
         */
        fun startPlayback(fragment: FaceAuthFragment2) {
            // Runs from the prepared listener, so the player is already prepared when start is
            // called.
            fragment.mediaPlayer?.start()

            fragment.progressBar?.let { progressBar ->
                val animationScale = Settings.Global.getFloat(
                    fragment.requireContext().contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE,
                    1f,
                )

                // Cancelling first means a second prepared player, after the surface is recreated,
                // replaces the animation instead of stacking a second one.
                fragment.progressAnimator?.cancel()
                fragment.progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, 10000).apply {
                    // The animator framework multiplies durations by the system animator duration
                    // scale, so dividing by it first keeps one pass near 6500 ms of real time for
                    // any nonzero scale. For example, at scale 2 the duration is set to 3250 ms,
                    // which the system then scales back to 6500 ms.
                    duration = (6500L / animationScale).toLong()
                    interpolator = LinearInterpolator()
                    // Restarts from 0 forever. ProgressResetAnimatorListener receives the progress
                    // bar for each pass, and the animation stops only through cancel.
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    addListener(ProgressResetAnimatorListener(progressBar))
                    start()
                }
            }
        }
    }
}
