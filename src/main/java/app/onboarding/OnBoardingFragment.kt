/*
 * Runs the onboarding screen shown before a face, liveness or document capture step: a title, a
 * description, an instruction list, and either a still picture or a looping instructional video
 * with a progress bar, then a continue button that opens the capture. onViewCreated looks up the
 * view models and views, binds the clicks and observes currentStepLiveData, whose updates go to
 * updateStepUi. updateStepUi picks the texts and the image or video for the step. On the video
 * path, the TextureView callback builds a MediaPlayer, and its prepared callback starts the video
 * and the progress animation together. The player, surface and animator live in fields shared by
 * these callbacks and are released when the surface is destroyed and in onDestroy.
 */
package app.onboarding

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage
import base.BaseFragment
import callbacks.Listener
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.SdkResponseModels.GallazaError
import com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses.GallazaErrorResponse
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.ui.StaticCameraOnBoardingComposeViewResources
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoValidationErrorIdentifierEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingButtonTitles
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.OnBoardingCenterImageUIViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.confirmation.document.ConfirmationDocumentViewModel
import app.cropping.CaptureViewModel
import app.gallaza.ui2.MainActivity2
import gallaza.instructions.PhotoDialogController
import ui.errors.ErrorMessages
import events.Event
import events.ObserverWrapper
import events.observeEvent
import adapters.OnBoardingInstructionRecyclerViewAdapter as InstructionAdapter
import liveness.facetec.LivenessViewModel
import livenessflow.LivenessResult
import liveness.LivenessState
import flow.GallazaMainViewModel as IdenfyMainViewModel
import app.capture2.StepInstructions
import app.identification.titles.CurrentStepUIViewModel
import app.identification.titles.StepTextViewModel
import app.camerasession.state.PhotoValidationStep
import app.camerasession.state.ValidationFailureState
import java.io.IOException
import kotlinx.coroutines.launch
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Acts as a Fragment, as the Listener that receives LivenessState updates through onEvent, and as
 * the SurfaceTextureListener for the instruction video. Many paths hard-cast the host activity to
 * GallazaMainActivity and others to MainActivity2, so the host must pass both casts.
 */
class OnBoardingFragment : BaseFragment(), Listener, TextureView.SurfaceTextureListener {

    /**
     * Replaced by a new adapter each time a step update takes the video branch of updateStepUi.
     */
    private lateinit var onBoardingInstructionRecyclerViewAdapter: InstructionAdapter
    private lateinit var backButton: ImageView
    private lateinit var onBoardingTitle: TextView
    private lateinit var onBoardingDescription: TextView
    /**
     * The nullable views below are looked up in onViewCreated and accessed with ?., so a view
     * missing from the layout just skips its update.
     */
    private var instructionTitle: TextView? = null
    private var instructionRecyclerView: RecyclerView? = null
    /**
     * Assigned in onViewCreated, like the other lateinit fields; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var onBoardingContinueButton: Button
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    /**
     * Taken from the host activity's mainViewModel, so it is shared with the rest of the flow and
     * not owned by this fragment.
     */
    internal lateinit var gallazaMainViewModel: IdenfyMainViewModel
    /**
     * Fragment-scoped. Its state holds the step title model and its buttonState carries the
     * continue-button events.
     */
    internal lateinit var confirmationViewModel: ConfirmationDocumentViewModel
    /**
     * Taken from MainActivity2's sessionViewModel. updateStepUi only uses it to ask whether a
     * front or back step can be retried.
     */
    private lateinit var cameraCroppingViewModel: CaptureViewModel
    /**
     * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed and
     * onDestroy. A new surface always gets a new player.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Wraps the TextureView's SurfaceTexture for the player. It is released before being replaced
     * and when the texture is destroyed.
     */
    private var videoSurface: Surface? = null
    private var documentImageView: ImageView? = null
    private var progressBar: ProgressBar? = null
    private lateinit var livenessesViewModel: LivenessViewModel
    /**
     * Loops for as long as the video plays. onDestroy cancels it.
     */
    private var progressAnimator: ObjectAnimator? = null

    private var videoContainer: ConstraintLayout? = null
    private var videoTextureView: TextureView? = null

    /**
     * Built in onViewCreated with the view lifecycle. onDestroy dismisses its dialogs.
     */
    private var sessionController: PhotoDialogController? = null
    private var closeButton: AppCompatImageView? = null

    /**
     * Enabled from the start (true), so every back press goes to handleBackPressed. The same
     * instance is handed out by getBackPressedCallback.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed()
        }
    }

    /**
     * Starts the video playback and progress bar animation.
     *
     * Calculates estimated onboarding time based on the current step, updates the progress bar
     * accordingly, and starts the media player.
     */
    private fun startVideoAndProgress() {
        // Starts the video before the null check, so the video still plays when the layout has no
        // progress bar.
        mediaPlayer?.start()
        // Without a progress bar there is nothing to animate, so the method ends here.
        val progressBarView = progressBar ?: return

        // Reads the system animator duration scale, with 1 as the default when the setting is
        // absent. Animators are stretched by this scale, so dividing by it keeps the real loop
        // time at the estimate. For example, 16000 ms at scale 2 sets 8000, which plays as 16000
        // ms. At scale 0 the float division gives Infinity, which toLong turns into
        // Long.MAX_VALUE.
        val animatorDurationScale = Settings.Global.getFloat(
            requireContext().contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )

        // ObjectAnimator finds the bar's setProgress by name and drives it through 0..10000. How
        // full the bar gets depends on the bar's max.
        progressAnimator = ObjectAnimator.ofInt(progressBarView, "progress", 0, 10000)
        // Loop times: on the face step, 6500 ms when instructions are shown and 8000 ms otherwise.
        // On other steps, 12000 ms when the step is a liveness step and 16000 ms otherwise.
        // getCurrentStep()!! throws if there is no current step.
        val estimatedOnBoardingTime: Long = if (gallazaMainViewModel.getCurrentStep() == Step.FACE.jsonName) {
            // Estimated duration for face capture step
            if (gallazaMainViewModel.isInstructionsShown) 6500L else 8000L
        } else {
            // Estimated duration for document capture step
            val isLiveFaceOnPassport = gallazaMainViewModel.session
                ?.isLivenessStep(gallazaMainViewModel.getCurrentStep()!!) == true
            if (isLiveFaceOnPassport) 12000L else 16000L
        }
        progressAnimator?.duration = (estimatedOnBoardingTime / animatorDurationScale).toLong()
        progressAnimator?.interpolator = LinearInterpolator()
        // The animation restarts from 0 forever, keeping pace with the looping video. The listener
        // gets the bar so it can act on each cycle.
        progressAnimator?.repeatCount = ObjectAnimator.INFINITE
        progressAnimator?.repeatMode = ObjectAnimator.RESTART
        progressAnimator?.addListener(ProgressResetListener(progressBarView))
        progressAnimator?.start()
    }

    /**
     * Handles the response from the liveness capture process.
     *
     * @param response the result of the liveness capture
     */
    private fun handleCaptureResponse(response: LivenessResult) {
        // LivenessResult values other than Started, Error and Session are ignored.
        when (response) {
            // The hard cast requires the fragment to be attached to an GallazaMainActivity.
            LivenessResult.Started -> {
                (activity as GallazaMainActivity).callbackOrNull?.onSessionStarted()
            }
            is LivenessResult.Error -> {
                // requireActivity would throw once the fragment is detached, so an error that
                // arrives after detaching is dropped instead of reported.
                if (activity != null) {
                    // Wraps the fixed identifier and its localized message in a GallazaError,
                    // together with the flag and the number passed here, and lets the main view
                    // model handle it.
                    gallazaMainViewModel.handleGallazaError(
                        GallazaError(
                            GallazaErrorResponse(
                                "FACE_LIVENESSS_ERROR_IDENTIFIER",
                                ErrorMessages.errorMessageFor(
                                    requireActivity(),
                                    "FACE_LIVENESSS_ERROR_IDENTIFIER"
                                )
                            ),
                            true, 1200
                        )
                    )
                }
            }
            is LivenessResult.Session -> {
                (activity as? GallazaMainActivity)
                    ?.callbackOrNull
                    ?.startSession(viewLifecycleOwner, this@OnBoardingFragment)
            }
            else -> {}
        }
    }

    /**
     * Updates the UI for the current step, setting titles, images, and instructions.
     *
     * @param stepUiViewModel the view model containing UI data for the current step
     */
    private fun updateStepUi(stepUiViewModel: CurrentStepUIViewModel?) {
        // A null step model leaves the screen as it is.
        if (stepUiViewModel == null) return

        // Update step text based on whether the step is defined or not.
        val stepTextViewModel = stepUiViewModel.cameraSessionTitleV2
        // Changes the description resource on the same title object that is pushed into
        // confirmationViewModel.state below, so the change shows in the texts set later in this
        // method.
        if (stepTextViewModel is StepTextViewModel.StepDefinedResTextViewModel) {
            val currentStep = stepUiViewModel.currentStep
            if (currentStep == Step.FRONT.jsonName || currentStep == Step.BACK.jsonName) {
                // Throws if no identification flow is stored. Front and back steps depend on one
                // being set.
                val session = gallazaMainViewModel.currentDocumentStore.value!!
                // Retryable front or back steps get the single-session description. The others get
                // the multi-session one.
                if (cameraCroppingViewModel.isStepRetryable(session.getCurrentStep())) {
                    stepTextViewModel.resDescriptionFullPart = R.string.IDV_instructions_got_this
                } else {
                    stepTextViewModel.resDescriptionFullPart = R.string.IDV_instructions_got_this_multi_session
                }
            } else if (currentStep == Step.FACE.jsonName) {
                stepTextViewModel.resDescriptionFullPart = R.string.portrait_frame_your_face_description
            }
        } else if (stepTextViewModel is StepTextViewModel.StepNotDefinedTextViewModel) {
            // An undefined step title is swapped for the title from the main view model's
            // instruction data before being published.
            stepUiViewModel.cameraSessionTitleV2 = gallazaMainViewModel.getInstructionData().cameraSessionTitleV2
        }

        confirmationViewModel.state.value = stepUiViewModel.cameraSessionTitleV2

        // The seconds the continue button waits on the video path. They are put into the button
        // title and passed to the countdown.
        val waitingDuration = ConfirmationDocumentViewModel.getCameraWaitingDuration(
            stepUiViewModel.currentStep,
            gallazaMainViewModel.session!!.partnerInfo
        )

        // The face and liveness checks come first, so a face step that is also a liveness step
        // still gets the face title. Only other liveness steps get the live-face-on-passport
        // title.
        val titleRes: String = when {
            stepUiViewModel.currentStep == Step.FACE.jsonName ||
                    stepUiViewModel.currentStep == Step.LIVENESS.jsonName ->
                getString(R.string.helpMessageOnBoardingViewTitle_FaceVersion_V2)

            gallazaMainViewModel.session?.isLivenessStep(stepUiViewModel.currentStep) == true ->
                getString(R.string.helpMessageOnBoardingViewTitle_LiveFaceOnPassport)

            else ->
                getString(R.string.helpMessageOnBoardingViewTitle_V2)
        }

        val state = confirmationViewModel.state
        val stepName: String = stepUiViewModel.currentStep
        val context: Context = requireContext()
        val session = gallazaMainViewModel.session!!
        val identificationFlow = gallazaMainViewModel.currentDocumentStore.value!!

        // Face and front steps get a video only when partner info enables instructions, and a
        // still image otherwise. Back steps always get the still image for their document type,
        // and any other step gets the generic front image. In this file the chosen type only
        // decides the image-or-video branch below; the clip that plays is chosen again in
        // onSurfaceTextureAvailable.
        val documentResource: OnBoardingCenterImageUIViewModel.DocumentResource = when {
            stepName == Step.FACE.jsonName -> {
                if (session.partnerInfo.showInstruction) {
                    if (session.partnerInfo.zoomLiveliness) {
                        // With zoomLiveliness, the video model is tagged with the liveness step
                        // name instead of the face step name.
                        OnBoardingCenterImageUIViewModel.DocumentVideo(
                            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.face_face_down_in_circle_with_person_walking),
                            ConfirmationDocumentViewModel.getCameraWaitingDuration(stepName, session.partnerInfo),
                            Step.LIVENESS.jsonName,
                            session.isLivenessStep(stepName)
                        )
                    } else {
                        OnBoardingCenterImageUIViewModel.DocumentVideo(
                            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.face_face_down),
                            ConfirmationDocumentViewModel.getCameraWaitingDuration(stepName, session.partnerInfo),
                            stepName,
                            session.isLivenessStep(stepName)
                        )
                    }
                } else {
                    // Face step without instructions shows a fixed face-scan picture.
                    OnBoardingCenterImageUIViewModel.DocumentImage(
                        R.drawable.add_face_scan,
                        stepName
                    )
                }
            }
            stepName == Step.FRONT.jsonName -> {
                if (session.partnerInfo.showInstruction) {
                    // document capture step
                    if (session.isLivenessStep(stepName)) {
                        // Front steps that are liveness steps get the face-down clip. Other front
                        // steps get the card-corners clip.
                        OnBoardingCenterImageUIViewModel.DocumentVideo(
                            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.wrong_face_down),
                            ConfirmationDocumentViewModel.getCameraWaitingDuration(stepName, session.partnerInfo),
                            stepName,
                            session.isLivenessStep(stepName)
                        )
                    } else {
                        // document capture step where live face on passport is not done
                        OnBoardingCenterImageUIViewModel.DocumentVideo(
                            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.wrong_card_corners),
                            ConfirmationDocumentViewModel.getCameraWaitingDuration(stepName, session.partnerInfo),
                            stepName,
                            session.isLivenessStep(stepName)
                        )
                    }
                } else {
                    // Front step without instructions shows a picture for the flow's document
                    // type. For example, PASSPORT gives passport_front.
                    val documentTypeData = identificationFlow.documentTypeData.documentType
                    val drawable = frontImageResource(documentTypeData)
                    OnBoardingCenterImageUIViewModel.DocumentImage(drawable, stepName)
                }
            }
            stepName == Step.BACK.jsonName -> {
                val documentTypeData = identificationFlow.documentTypeData.documentType
                val drawableForBackSide = backImageResource(documentTypeData)
                OnBoardingCenterImageUIViewModel.DocumentImage(drawableForBackSide, stepName)
            }
            else -> {
                OnBoardingCenterImageUIViewModel.DocumentImage(
                    R.drawable.add_background_front_side,
                    stepName
                )
            }
        }

        // Built from the step, the zoomLiveliness flag and whether the main view model's current
        // step is a liveness step. The video branch builds the same list again for its adapter.
        val localizedInstructionSets = StepInstructions.instructionsFor(
            requireContext(),
            stepUiViewModel.currentStep,
            gallazaMainViewModel.session!!.partnerInfo.zoomLiveliness,
            gallazaMainViewModel.session?.isLivenessStep(gallazaMainViewModel.getCurrentStep()!!) == true
        )
        // The string holds a **x** marker that is replaced by the wait. For example, a
        // waitingDuration of 5 puts "5" where the marker was.
        var btnTitle = getString(R.string.idv_continue_button_ready_V2)
        btnTitle = btnTitle.replace("**x**", waitingDuration.toString())

        val btnAdditionalTitle = getString(R.string.idv_press_continue_button)
        val retryAction = RetryAction(this)
        // Bundles the state, picture, title, instructions, button titles and retry action. The
        // texts and the image-or-video choice below are read back from this bundle.
        val resources = StaticCameraOnBoardingComposeViewResources(
            state,
            documentResource,
            titleRes,
            localizedInstructionSets,
            OnBoardingButtonTitles(btnTitle, btnAdditionalTitle),
            retryAction
        )

        val v = resources.title.value

        // An undefined step uses its preformatted title text directly and a resource id for the
        // description. A defined step resolves both title and description from resource ids.
        if (v is StepTextViewModel.StepNotDefinedTextViewModel) {
            onBoardingTitle.text = v.customFormattedUnknownStepTitle
            onBoardingDescription.text = getString(v.customFormattedUnknownStepDescription)
        } else if (v is StepTextViewModel.StepDefinedResTextViewModel) {
            onBoardingTitle.text = getString(v.resTitle)
            onBoardingDescription.text = getString(v.resDescriptionFullPart)
        }

        instructionTitle?.text = resources.instructionDescriptionsTitle

        val resource = resources.documentCenterImageUiViewModel

        // A still image needs no waiting, so continue is enabled at once by posting an Enabled
        // event. INVISIBLE hides the video container but keeps its layout space.
        if (resource is OnBoardingCenterImageUIViewModel.DocumentImage) {
            documentImageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), resource.resId))
            confirmationViewModel.buttonState.value = Event(CameraOnBoardingScreenButtonState.Enabled)
            documentImageView?.visibility = View.VISIBLE
            videoContainer?.visibility = View.INVISIBLE
        } else if (resource is OnBoardingCenterImageUIViewModel.DocumentVideo) {
            // On the video path, continue is enabled only after waitingDuration seconds, counted
            // down on the button. This runs in the fragment's lifecycleScope, and every uiState
            // update that reaches this branch launches its own countdown.
            lifecycleScope.launch {
                // Lets the instruction video play for the waiting duration before continuing is allowed
                SetupViewCoroutine(this@OnBoardingFragment, waitingDuration)(this)
            }
            val localizedIntructions = StepInstructions.instructionsFor(
                requireContext(),
                stepUiViewModel.currentStep,
                gallazaMainViewModel.session!!.partnerInfo.zoomLiveliness,
                gallazaMainViewModel.session?.isLivenessStep(gallazaMainViewModel.getCurrentStep()!!) == true
            )
            // The list gets a fresh adapter and a vertical LinearLayoutManager. Nested scrolling
            // is turned off so the list does not take scroll gestures from its parent.
            onBoardingInstructionRecyclerViewAdapter = InstructionAdapter(localizedIntructions)
            val linearLayoutManager = LinearLayoutManager(activity)
            instructionRecyclerView?.adapter = onBoardingInstructionRecyclerViewAdapter
            instructionRecyclerView?.layoutManager = linearLayoutManager
            instructionRecyclerView?.isNestedScrollingEnabled = false
            instructionRecyclerView?.setOnTouchListener(TouchBlocker())

            // Playback starts only from onSurfaceTextureAvailable, which the TextureView calls
            // when its surface is created, so this listener has to be in place by then.
            videoTextureView?.surfaceTextureListener = this
            documentImageView?.visibility = View.INVISIBLE
            videoContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * The when has no else branch, so adding a DocumentTypeEnum value will not compile until it is
     * mapped here. ID_CARD, OLD_ID_CARD, PAN_CARD and AADHAAR share one picture.
     */
    private fun frontImageResource(documentTypeEnum: DocumentTypeEnum): Int = when (documentTypeEnum) {
        DocumentTypeEnum.ID_CARD,
        DocumentTypeEnum.OLD_ID_CARD,
        DocumentTypeEnum.PAN_CARD,
        DocumentTypeEnum.AADHAAR -> R.drawable.id_front

        DocumentTypeEnum.PASSPORT -> R.drawable.passport_front

        DocumentTypeEnum.DRIVER_LICENSE -> R.drawable.driving_licence_front
        DocumentTypeEnum.RESIDENCE_PERMIT -> R.drawable.residence_document_front
        DocumentTypeEnum.VISA -> R.drawable.visa_front
        DocumentTypeEnum.OTHER -> R.drawable.other_document_front
        DocumentTypeEnum.BORDER_CROSSING -> R.drawable.border_card_front
        DocumentTypeEnum.ASYLUM -> R.drawable.asylum_document_front
        DocumentTypeEnum.NATIONAL_PASSPORT -> R.drawable.national_passport_front
        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.provisional_driving_license_front
        DocumentTypeEnum.VOTER_CARD -> R.drawable.voter_card_front
        DocumentTypeEnum.TRAVEL_CARD -> R.drawable.travel_document_front
        DocumentTypeEnum.PHOTO_CARD -> R.drawable.photo_card_front
        DocumentTypeEnum.MILITARY_CARD -> R.drawable.military_document_front
        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.drawable.proof_of_age_document_front
        DocumentTypeEnum.DIPLOMATIC_ID -> R.drawable.add_id_scan
        DocumentTypeEnum.ADDRESS_CARD -> R.drawable.address_document_front
        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.drawable.social_security_document_front
        DocumentTypeEnum.WORK_PERMIT -> R.drawable.work_permit_front
    }

    /**
     * Also exhaustive over DocumentTypeEnum. ADDRESS_CARD joins the ID group here. Types without a
     * back picture in this table reuse their front picture, and DIPLOMATIC_ID uses the generic
     * add_id_scan on both sides.
     */
    private fun backImageResource(documentTypeEnum: DocumentTypeEnum): Int = when (documentTypeEnum) {
        DocumentTypeEnum.ID_CARD,
        DocumentTypeEnum.OLD_ID_CARD,
        DocumentTypeEnum.PAN_CARD,
        DocumentTypeEnum.AADHAAR,
        DocumentTypeEnum.ADDRESS_CARD -> R.drawable.id_back

        DocumentTypeEnum.PASSPORT -> R.drawable.passport_back

        DocumentTypeEnum.DRIVER_LICENSE -> R.drawable.driving_licence_back
        DocumentTypeEnum.RESIDENCE_PERMIT -> R.drawable.residence_document_back
        DocumentTypeEnum.VISA -> R.drawable.visa_front
        DocumentTypeEnum.OTHER -> R.drawable.other_document_front
        DocumentTypeEnum.BORDER_CROSSING -> R.drawable.border_card_front
        DocumentTypeEnum.ASYLUM -> R.drawable.asylum_document_front
        DocumentTypeEnum.NATIONAL_PASSPORT -> R.drawable.national_passport_front
        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.drawable.provisional_driving_license_back
        DocumentTypeEnum.VOTER_CARD -> R.drawable.voter_card_front
        DocumentTypeEnum.TRAVEL_CARD -> R.drawable.travel_document_front
        DocumentTypeEnum.PHOTO_CARD -> R.drawable.photo_card_front
        DocumentTypeEnum.MILITARY_CARD -> R.drawable.military_document_front
        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.drawable.proof_of_age_document_front
        DocumentTypeEnum.DIPLOMATIC_ID -> R.drawable.add_id_scan
        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.drawable.social_security_document_back
        DocumentTypeEnum.WORK_PERMIT -> R.drawable.work_permit_back
    }

    /**
     * Only a face step with zoomLiveliness starts the liveness flow. That branch does not
     * navigate: it turns analysis off and waits for liveness status events. Every other step turns
     * analysis on, shows its camera and posts Event(false) to leave this screen.
     */
    internal fun handleContinue() {
        val zoomLiveliness = gallazaMainViewModel.session?.partnerInfo?.zoomLiveliness == true
        if (zoomLiveliness && gallazaMainViewModel.getCurrentStep() == Step.FACE.jsonName) {
            gallazaMainViewModel.setAnalysisEnabled(false)
            // Each status event goes to handleCaptureResponse, whose Session result hands this
            // fragment to startSession as the Listener for later LivenessState updates.
            observeEvent(livenessesViewModel.status, viewLifecycleOwner) { response -> handleCaptureResponse(response) }
        } else if (gallazaMainViewModel.getCurrentStep() == Step.FACE.jsonName) {
            gallazaMainViewModel.isFaceAnalysisEnabled = true
            // The face camera opens, and this screen leaves it, as for a document step.
            gallazaMainViewModel.setFaceCameraVisible(true)
            gallazaMainViewModel.navigateToConfirmation().value = Event(false)
        } else {
            gallazaMainViewModel.setAnalysisEnabled(true)
            // The step's capture screen opens, and this screen leaves it.
            gallazaMainViewModel.setDocumentsCameraVisible(true)
            gallazaMainViewModel.navigateToConfirmation().value = Event(false)
        }
    }

    /**
     * Only the front step asks the back-navigation use case where to go. Each target is posted as
     * Event(true), except CloseSDK, which runs the host's quizPresenter. Other steps hand back
     * handling to MainActivity2's fragmentPresenter, and that hard cast throws if the host is not
     * a MainActivity2.
     */
    internal fun handleBackPressed() {
        if (gallazaMainViewModel.getCurrentStep() == Step.FRONT.jsonName) {
            val action = gallazaMainViewModel.handleBackActionFromConfirmationViewUseCase.getBackNavigation()
            when (action) {
                BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection -> gallazaMainViewModel.navigateToCountrySelection().value = Event(true)
                BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection -> gallazaMainViewModel.navigateToDocumentSelection().value = Event(true)
                BackNavigationFromConfirmationViewEnum.CloseSDK -> (activity as GallazaMainActivity).quizPresenter.execute()
                BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection -> gallazaMainViewModel.navigateToProviderSelection().value = Event(true)
                BackNavigationFromConfirmationViewEnum.NavigateToQuestionnaire -> gallazaMainViewModel.navigateToQuestionnaire().value = Event(true)
            }
        } else {
            (activity as MainActivity2).fragmentPresenter.execute()
        }
    }

    /**
     * Receives LivenessState from the liveness session started in handleCaptureResponse. Loading
     * and states not matched here cause no change. Retry forwards its message resource to the host
     * callback.
     */
    override fun onEvent(livenessSessionResponseState: LivenessState) {
        when (livenessSessionResponseState) {
            is LivenessState.Loading -> {
            }
            is LivenessState.Retry -> {
                (activity as? GallazaMainActivity)
                    ?.callbackOrNull
                    ?.onRetry(livenessSessionResponseState.messageRes)
            }
            is LivenessState.Success if livenessSessionResponseState.enrollmentResponse != null -> {
                (activity as? GallazaMainActivity)
                    ?.callbackOrNull
                    ?.hideLoading()

                // Only an explicit success == false becomes a failure. A true or null success only
                // hides the loading indicator and does not call onSuccess.
                livenessSessionResponseState.enrollmentResponse?.let { response ->
                    if (response.success == false) {
                        // Publishes the failure with its message, its continue and retry flags,
                        // the parsed identifier and the Liveness step, for observers of
                        // failureStateLiveData to show.
                        gallazaMainViewModel
                            .failureStateLiveData
                            .value = ValidationFailureState.Failure(
                            response.errorMessage,
                            response.canContinue,
                            response.canRetry,
                            response.errorIdentifier
                                ?.let { identifier ->
                                    try {
                                        // valueOf throws for a name with no matching enum
                                        // constant. The catch maps that to null, so an unknown
                                        // identifier still produces a failure, with no identifier.
                                        PhotoValidationErrorIdentifierEnum.valueOf(identifier)
                                    } catch (e: Exception) {
                                        null
                                    }
                                },
                            PhotoValidationStep.Liveness
                        )
                    }
                }
            }
            is LivenessState.Success -> {
                (activity as? GallazaMainActivity)?.callbackOrNull?.onSuccess()
                (activity as? GallazaMainActivity)?.callbackOrNull?.hideLoading()
            }
            else -> {}
        }
    }

    /**
     * Always returns the one callback created with the fragment.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressedCallback
    }

    /**
     * Inflates without attaching (false), so the fragment manager adds the view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_onboarding, container, false)

    /**
     * Opts in to the experimental Compose unit API.
     */
    @ExperimentalUnitApi
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Activity-scoped, so the liveness status is shared with whatever else the activity hosts.
        // The confirmation model below is scoped to this fragment.
        livenessesViewModel = ViewModelProvider(requireActivity()).get(LivenessViewModel::class.java)
        confirmationViewModel = ViewModelProvider(this@OnBoardingFragment).get(ConfirmationDocumentViewModel::class.java)
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        cameraCroppingViewModel = (activity as MainActivity2).sessionViewModel
        loggingHandler = gallazaMainViewModel.loggingHandler

        // The views must be found before the step observer below fires, because updateStepUi
        // writes to them. LiveData delivers the current value only once the view lifecycle is
        // started, which is after this method.
        backButton = view.findViewById(R.id.backBtn)
        onBoardingTitle = view.findViewById(R.id.tv_onboarding_title)
        onBoardingDescription = view.findViewById(R.id.tv_onboarding_description)
        instructionRecyclerView = view.findViewById(R.id.rv_instruction_list)
        onBoardingContinueButton = view.findViewById(R.id.btn_onboarding_continue)
        videoTextureView = view.findViewById(R.id.video_texture_view)
        instructionTitle = view.findViewById(R.id.tv_instruction)
        documentImageView = view.findViewById(R.id.iv_onboarding_center_image)
        progressBar = view.findViewById(R.id.progressBar)
        videoContainer = view.findViewById(R.id.video_container)

        // The back and continue buttons delegate to handler objects that take this fragment.
        ClickBinder.bind(backButton, SecondaryClickHandler(this))
        ClickBinder.bind(onBoardingContinueButton, ToggleClickHandler(this))

        closeButton = view.findViewById(R.id.iv_close_screen_button)
        // The close button is shown only when the flag is true. Null or false keeps the layout's
        // visibility, but the click is bound either way.
        if (gallazaMainViewModel.closeButtonEnabled().value == true) {
            closeButton?.visibility = View.VISIBLE
        }
        closeButton?.let { ClickBinder.bind(it) { (activity as GallazaMainActivity).quizPresenter.execute() } }

        // On the front step, when back would close the SDK, the back icon becomes a close icon so
        // it matches what handleBackPressed will do.
        if (gallazaMainViewModel.getCurrentStep() == Step.FRONT.jsonName) {
            val action = gallazaMainViewModel.handleBackActionFromConfirmationViewUseCase.getBackNavigation()
            if (action == BackNavigationFromConfirmationViewEnum.CloseSDK) {
                backButton.setImageResource(R.drawable.ic_close)
            }
        }
        // The **x** marker is removed so the button never shows the raw marker before a step
        // update.
        onBoardingContinueButton.text = "${getString(R.string.idv_continue_button_ready_V2)}".replace("**x**", "")

        // Continue-button events from confirmationViewModel, such as the Enabled event from the
        // image branch of updateStepUi, reach the button through this handler.
        confirmationViewModel.buttonState.observe(viewLifecycleOwner, ObserverWrapper(OnBoardingButtonStateHandler(this)))

        gallazaMainViewModel.currentStepLiveData.observe(viewLifecycleOwner) { stepUiViewModel ->
            updateStepUi(stepUiViewModel)
        }

        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)

        sessionController = PhotoDialogController(
            requireContext(),
            viewLifecycleOwner,
            layoutInflater,
            gallazaMainViewModel
        )

        // Hooks up the dialog controller's results to handlers bound to this fragment.
        sessionController!!.observeResults(AnalysisSkipHandler(this@OnBoardingFragment), RefreshAction(this@OnBoardingFragment))
    }

    /**
     * Logs each resume under the onboarding tag.
     */
    override fun onResume() {
        super.onResume()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.ONBOARDING.tag, "onResume")
    }

    /**
     * Any earlier player is released before a new one is created, so a recreated surface never
     * leaves two players.
     */
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            var videoUri: Uri?
            if (gallazaMainViewModel.getCurrentStep() == Step.FACE.jsonName) {
                if (gallazaMainViewModel.isInstructionsShown) {
                    videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.face_face_down_in_circle_with_person_walking)
                } else {
                    videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.face_face_down)
                }
            } else {
                val isFrontOnPassportVideo = gallazaMainViewModel.session
                    ?.isLivenessStep(gallazaMainViewModel.getCurrentStep()!!) == true
                if (isFrontOnPassportVideo) {
                    // liveliness on passport
                    videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.wrong_face_down)
                } else {
                    videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + R.raw.wrong_card_corners)
                }
            }
            mediaPlayer?.setDataSource(requireContext(), videoUri)
            // The old Surface wrapper is released before the new SurfaceTexture is wrapped.
            videoSurface?.release()
            videoSurface = Surface(surface)
            mediaPlayer?.setSurface(videoSurface)
            mediaPlayer?.isLooping = true
            // Preparation runs asynchronously. startVideoAndProgress runs from the prepared
            // callback, so the video and the progress bar start together.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener { startVideoAndProgress() }
        } catch (e: IllegalArgumentException) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionError - " + e.message))
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionTrace - " + e.stackTrace.contentToString()))
        } catch (e: SecurityException) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionError - " + e.message))
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionTrace - " + e.stackTrace.contentToString()))
        } catch (e: IllegalStateException) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionError - " + e.message))
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionTrace - " + e.stackTrace.contentToString()))
        } catch (e: IOException) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionError - " + e.message))
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, ("instructionTrace - " + e.stackTrace.contentToString()))
        }
    }

    /**
     * Size changes need no handling; the player keeps drawing to the same surface.
     */
    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }

    /**
     * Nulling both fields makes the next onSurfaceTextureAvailable start from a new player and
     * surface.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true tells TextureView to release the SurfaceTexture itself after this call.
        mediaPlayer?.release()
        mediaPlayer = null
        videoSurface?.release()
        videoSurface = null
        return true
    }

    /**
     * Nothing to do per frame.
     */
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /**
     * Stops the progress loop, releases the player, closes any open dialogs and logs the destroy
     * under the onboarding tag.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressAnimator?.cancel()
        mediaPlayer?.release()
        sessionController?.dismissDialogs()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.ONBOARDING.tag, "onDestroy")
    }
}
