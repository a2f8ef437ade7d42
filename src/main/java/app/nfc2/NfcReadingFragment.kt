/*
 * Runs the screen that reads an identity document's chip over NFC and shows each stage of the
 * read. When its view is created, the fragment registers observers on the shared view model's
 * result, key-value and tag streams, then asks that view model for a reading key. Each
 * NFCReadingStatus sets the title text and shows either a Lottie animation or a static image.
 * startNfcReading opens an IsoDep connection and passes it to the view model, and any failure goes
 * back into the result stream. A countdown timer runs only while the screen waits for the
 * document, and the outcome methods either drop the NFC step or move to the next step.
 */
package app.nfc2

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.BaseFragment
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import events.Event
import events.ObserverWrapper
import app.nfc.timer.NfcReadingTimer
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingKeyValuesModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingStatus
import com.gallaza.gallazaSdk.nfcreading.ui.uiviewmodel.NFCReadingResult
import kotlin.math.max
import ui.click.ClickBinder

/**
 * onCreate casts the host activity to MainActivity2 without a check, so this fragment throws a
 * ClassCastException under any other activity.
 */
class NfcReadingFragment : BaseFragment() {

    /**
     * Assigned in onCreate, so reading it any earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var nfcReadingTitle: TextView

    /**
     * Its visibility also works as a flag: onResume restarts the countdown only when this title is
     * visible.
     */
    internal lateinit var nfcReadingTimerTitle: TextView

    private lateinit var nfcReadingImageView: ImageView

    private lateinit var nfcReadingLoadingAnimation: LottieAnimationView

    private lateinit var backButton: ImageView

    internal var keyValuesModel: NFCReadingKeyValuesModel? = null

    /**
     * Replaced rather than reused, and always stopped before it is replaced, so at most one
     * countdown from this fragment runs at a time.
     */
    private var nfcTimer: NfcReadingTimer? = null

    internal var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    /**
     * onDestroyView clears it, so nothing posted here runs against released views.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds only the delayed key request from closeActivityDelayed, and onDestroyView clears it.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    /**
     * Each listed branch shows exactly one of the animation or the image, never both. The views
     * are lateinit, so this may only be called after onCreateView. Statuses that are not listed
     * fall into the empty else branch and leave the screen unchanged.
     */
    internal fun updateStatus(nfcReadingStatus: NFCReadingStatus) {
        when (nfcReadingStatus) {
            NFCReadingStatus.LoadingForKey -> {
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_loading_key))
                nfcReadingTimerTitle.visibility = View.INVISIBLE
                nfcReadingImageView.visibility = View.INVISIBLE
                nfcReadingLoadingAnimation.setAnimation(R.raw.idf_spinner)
                nfcReadingLoadingAnimation.playAnimation()
                nfcReadingLoadingAnimation.visibility = View.VISIBLE
            }

            // A null current document, or any type other than ID card or passport, gets the
            // driver's licence text.
            NFCReadingStatus.KeyHasBeenReceived -> {
                when (gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.documentTypeData?.documentType) {
                    DocumentTypeEnum.ID_CARD ->
                        nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_waiting_for_id_card))

                    DocumentTypeEnum.PASSPORT ->
                        nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_waiting_for_passport))

                    else ->
                        nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_waiting_for_drivers_license))
                }

                nfcReadingLoadingAnimation.setAnimation(R.raw.idf_animation_nfc)
                nfcReadingLoadingAnimation.playAnimation()
                nfcReadingLoadingAnimation.visibility = View.VISIBLE
                nfcReadingImageView.visibility = View.INVISIBLE
                // Stopping the old timer first means a repeated KeyHasBeenReceived restarts the
                // countdown from the beginning instead of starting a second one.
                nfcTimer?.stop()
                nfcTimer = null
                nfcTimer = NfcReadingTimer(NfcTimerCallback(this))
                nfcTimer?.start()
                nfcReadingTimerTitle.visibility = View.VISIBLE
            }

            NFCReadingStatus.KeyCouldNotBeReceived -> {
                loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "keyCouldNotBeReceived")
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_key_not_received))
                nfcReadingLoadingAnimation.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.nfc_error)
                nfcReadingImageView.visibility = View.VISIBLE
            }

            // The timer title is hidden here, so a later onResume will not restart the countdown
            // while a read is in progress.
            NFCReadingStatus.NFCReadingStarted -> {
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_started))
                nfcReadingLoadingAnimation.setAnimation(R.raw.idf_nfc_reading)
                nfcReadingLoadingAnimation.playAnimation()
                nfcReadingLoadingAnimation.visibility = View.VISIBLE
                nfcReadingImageView.visibility = View.INVISIBLE
                nfcReadingTimerTitle.visibility = View.INVISIBLE
                nfcTimer?.stop()
            }

            NFCReadingStatus.NFCReadingFinished -> {
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_finished))
                nfcReadingLoadingAnimation.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.nfc_success)
                nfcReadingImageView.visibility = View.VISIBLE
            }

            NFCReadingStatus.NFCReadingError -> {
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_reading_failed))
                nfcReadingLoadingAnimation.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.nfc_error)
                nfcReadingImageView.visibility = View.VISIBLE
            }

            // A mismatch uses the same text as a key that could not be received.
            NFCReadingStatus.NFCReadingMissMatch -> {
                nfcReadingTitle.setText(getString(R.string.gallaza_nfc_key_not_received))
                nfcReadingLoadingAnimation.visibility = View.INVISIBLE
                nfcReadingImageView.setImageResource(R.drawable.nfc_error)
                nfcReadingImageView.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    /**
     * Reader mode is turned back on at once. A new key is requested after 4,500 ms only if the
     * instructions flag is set, and the activity cast is unchecked.
     */
    fun closeActivityDelayed() {
        (activity as GallazaMainActivity).enableNfcReaderMode()
        if (gallazaMainViewModel.isInstructionsShown) {
            delayHandler.postDelayed({
                requestKey()
            }, 4_500L)
        }
    }

    fun startNfcReading(tag: Tag, nfcKeyValuesModel: NFCReadingKeyValuesModel) {
        // Only tags that list IsoDep among their technologies are read. Any other tag is logged
        // and reported as NFCReadingFailed.
        if (tag.techList.contains(IsoDep::class.java.name)) {
            try {
                // The status is set before IsoDep.get, so the reading animation shows and the
                // timer stops even when a later step throws.
                updateStatus(NFCReadingStatus.NFCReadingStarted)
                val isoDep = IsoDep.get(tag)
                // The timeout is raised to at least 30,000 ms. For example, a timeout of 1,000
                // becomes 30,000, while 45,000 stays as it is.
                isoDep.timeout = max(30_000, isoDep.timeout)
                gallazaMainViewModel.readNfc(isoDep, nfcKeyValuesModel)
            } catch (e: Exception) {
                gallazaMainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    "errorMessage:${e.message}, errorStackTrace:${e.stackTraceToString()}, errorToString: $e",
                    e
                )
                // Any exception becomes the same NFCReadingFailed event this fragment observes, so
                // the failure follows the normal result path.
                gallazaMainViewModel.nfcReadingResult().setValue(Event(NFCReadingResult.NFCReadingFailed))
            }
        } else {
            gallazaMainViewModel.loggingHandler.logEvent(
                GallazaLoggingTypeEnum.ERROREVENT.tag,
                "NotIsoDep",
                Throwable("NotIsoDep")
            )
            gallazaMainViewModel.nfcReadingResult().setValue(Event(NFCReadingResult.NFCReadingFailed))
        }
    }

    /**
     * After an error or mismatch, if the partner allows optional NFC and is marked secure, the NFC
     * step is removed and the method returns without advancing. Every other outcome, success
     * included, moves the current document on and navigates. The session!! throws only on the
     * error and mismatch path.
     */
    fun handleReadingOutcome(nfcReadingStatus: NFCReadingStatus) {
        if (nfcReadingStatus == NFCReadingStatus.NFCReadingError || nfcReadingStatus == NFCReadingStatus.NFCReadingMissMatch) {
            val session = gallazaMainViewModel.session
            if (session!!.partnerInfo.nfcOptional &&
                gallazaMainViewModel.session!!.partnerInfo.isPartnerSecure
            ) {
                gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.let { flow ->
                    flow.setOriginalSteps(ArrayList(flow.getOriginalSteps().filterNot { it.name == Step.NFC.jsonName }))
                    flow.setCombinedSteps(flow.getCombinedSteps().filterNot { it.name == Step.NFC.jsonName })
                }
                gallazaMainViewModel.session?.setNfcOptionalFlowType(NFCOptionalFlowType.TRUSTED_SERVICE)
                (activity as? MainActivity2)?.buttonPresenter?.execute()
                return
            }
        }
        gallazaMainViewModel.currentDocumentStore.getCurrentDocument()?.moveToNextStep()
        gallazaMainViewModel.navigate()
    }

    /**
     * Called from onViewCreated and from the delayed retry. The active flag set here is reset to
     * false in onDestroyView.
     */
    internal fun requestKey() {
        updateStatus(NFCReadingStatus.LoadingForKey)
        gallazaMainViewModel.storeUserDetailsDetails.setActive(true)
        gallazaMainViewModel.fetchNfcKeyValues()
    }

    /**
     * For optional-NFC secure partners, the NFC step is recorded as a successful submission and a
     * successful status. Every other case, including a null session, is reported as ReadingFailed
     * with the auth token.
     */
    fun reportReadResult() {
        if (gallazaMainViewModel.session?.isNfcOptional() == true &&
            gallazaMainViewModel.session!!.partnerInfo.isPartnerSecure
        ) {
            val imagePreprocessor = gallazaMainViewModel.flowController
            imagePreprocessor?.submitPhoto(
                PhotoUploadResultModel(true, true),
                Step.NFC.jsonName,
                SkipAnalysisEnum.Success
            )
            gallazaMainViewModel.storeUploadedPhotosStateUseCase.updateStepStatus(
                Step.NFC.jsonName,
                IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
            )
        } else {
            gallazaMainViewModel.nfcReadingFailedUseCase.handleFailure(
                NFCReadingFailedRequestModel(
                    gallazaMainViewModel.gallazaSettings.authToken,
                    NFCReadingFailedStatus.ReadingFailed.rawValue
                ),
                true
            )
        }
    }

    /**
     * Only logs and emits the timeout event; this method does not change the screen itself.
     */
    fun onTimeout() {
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "timeOutOccured")
        gallazaMainViewModel.nfcTimeoutEvent().setValue(Event(true))
    }

    /**
     * InitFailed is reported unless nfcRequired is exactly true. For example, a null session or a
     * null partnerInfo makes the comparison null != true, so the failure is sent. The NFC step is
     * then marked successful and submitted in every case.
     */
    fun completeInitCheck() {
        if (gallazaMainViewModel.session?.partnerInfo?.nfcRequired != true) {
            gallazaMainViewModel.nfcReadingFailedUseCase.handleFailure(
                NFCReadingFailedRequestModel(
                    gallazaMainViewModel.gallazaSettings.authToken,
                    NFCReadingFailedStatus.InitFailed.rawValue
                ),
                true
            )
        }
        gallazaMainViewModel.storeUploadedPhotosStateUseCase
            .updateStepStatus(
                Step.NFC.jsonName,
                IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS
            )
        gallazaMainViewModel.flowController?.submitPhoto(
            PhotoUploadResultModel(true, true),
            Step.NFC.jsonName,
            SkipAnalysisEnum.Success
        )
    }

    /**
     * The logging handler is cached here so lifecycle callbacks can log without going through the
     * view model each time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel
        loggingUseCase = gallazaMainViewModel.loggingHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container. Every lateinit view is bound here before
        // onViewCreated runs requestKey.
        val view = inflater.inflate(R.layout.fragment_nfc_reading, container, false)
        nfcReadingTimerTitle = view.findViewById(R.id.nfcReadingTimerTitle)
        nfcReadingTitle = view.findViewById(R.id.nfcReadingTitle)
        nfcReadingImageView = view.findViewById(R.id.nfcReadingImage)
        nfcReadingLoadingAnimation = view.findViewById(R.id.nfcReadingLoadingAnimation)
        backButton = view.findViewById(R.id.backButton)
        return view
    }

    /**
     * The timer is stopped and both handlers are cleared, so a pending delayed requestKey cannot
     * touch views released after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        nfcTimer?.stop()
        gallazaMainViewModel.storeUserDetailsDetails.setActive(false)
        mainHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Only stops the countdown. onResume decides whether to start a new one.
     */
    override fun onPause() {
        super.onPause()
        nfcTimer?.stop()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onPause")
    }

    /**
     * A new timer is created here rather than resumed, so the countdown starts over after every
     * resume while the screen is waiting for the document.
     */
    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCSCREEN.tag, "onResume")
        // The title is visible only after KeyHasBeenReceived and before NFCReadingStarted, which
        // is the only time a countdown should run.
        if (nfcReadingTimerTitle.visibility == View.VISIBLE) {
            nfcTimer?.stop()
            nfcTimer = null
            nfcTimer = NfcReadingTimer(NfcTimerCallback(this))
            nfcTimer?.start()
        }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so they detach with the view. They are
     * registered before requestKey so the key response is observed. The retry count is reset to 0
     * each time the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bind(backButton, NfcBackPressedHandler(this))
        gallazaMainViewModel.nfcReadingResult().observe(viewLifecycleOwner, ObserverWrapper(NfcResultHandler(this)))
        gallazaMainViewModel.nfcKeyValues().observe(viewLifecycleOwner, ObserverWrapper(NfcKeyValuesHandler(this)))
        gallazaMainViewModel.nfcTag().observe(viewLifecycleOwner, ObserverWrapper(NfcTagHandler(this)))
        requestKey()
        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
        gallazaMainViewModel.nfcReadingUseCase.setRetryCount(0)
    }
}
