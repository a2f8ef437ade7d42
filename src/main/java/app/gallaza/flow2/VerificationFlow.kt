/*
 * Routes the verification screens. observeViewModel ties handlers to the view model's navigation
 * LiveData, and each handler adds, replaces or removes fragments in the given FragmentManager or
 * emits further view-model events. The initial-loading observer runs the device and partner checks
 * in a fixed order and stops at the first one that fails. If all pass, it hands over to
 * navigateAfterLoading, which emits one more navigation event that these same observers pick up.
 * Most handlers are separate classes built with this object and the manager, and they reach
 * router, viewModel, context and cameraStore through the internal fields.
 */
package app.gallaza.flow2

import android.content.Context
import android.nfc.NfcManager
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.sydevio.SydeVioFragment
import app.documents.DocumentLabelMapper
import app.documents.StepItemMapper
import androidx.appcompat.app.AppCompatActivity
import events.Event
import events.ObserverWrapper
import flow.GallazaMainViewModel
import loading.InitialLoadingState
import app.gallaza.ui2.MainActivity2
import app.navigation.FragmentNavigator
import app.support.EmulatorDetector
import collections.CollectionUtils
import camera2.CameraEventProvider
import camera2.CameraEventSource
import documentconfig.DocumentDetails
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.models.GallazaDeviceTypeEnum
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum
import com.gallaza.gallazaSdk.core.domain.utils.DeviceType
import com.gallaza.gallazaSdk.core.domain.utils.VirtualCameraCheck
import com.gallaza.gallazaSdk.core.domain.utils.currentDeviceType
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.idenfycore.networking.Resource
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalGallazaIdentificationResult
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedRequestModel
import com.gallaza.gallazaSdk.nfcreading.domain.models.NFCReadingFailedStatus
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import net.talriria.android.rootChecker.RootChecker

/**
 * The activity is kept as an AppCompatActivity, but the loading observer casts it to
 * GallazaMainActivity, so the activity passed in must be one or that cast throws.
 */
@StabilityInferred(parameters = 0)
class VerificationFlow(activity: MainActivity2, viewModel: GallazaMainViewModel, cameraDataStateStore: CameraEventSource, router: FragmentNavigator, splashUseCase: app.gallaza.flow2.FragmentNavigator) {
    internal val router: FragmentNavigator = router
    internal val viewModel: GallazaMainViewModel = viewModel
    internal val context: AppCompatActivity = activity
    /**
     * This field is stored under the narrower provider type, and handlers cast it back to
     * CameraEventSource to emit camera events; that cast holds because the constructor only
     * accepts a CameraEventSource.
     */
    internal val cameraStore: CameraEventProvider = cameraDataStateStore
    private val splashUseCase: app.gallaza.flow2.FragmentNavigator = splashUseCase
    /**
     * The handler is bound to the main looper, so the delayed splash work runs on the UI thread,
     * where the fragment transactions are made.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Drops every runnable and message queued on this handler, including a splash removal still
     * waiting out its 400 ms delay, so that transaction never runs afterwards.
     */
    fun clearPendingCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The three fragments are looked up at call time, before any delay, so the delayed block works
     * on these references. Nothing happens when none of the three tags is present.
     */
    internal fun hideSplashScreen(manager: FragmentManager) {
        val splashFragment = manager.findFragmentByTag("SplashScreenFragment")
        val nfcRequiredFragment = manager.findFragmentByTag("NFCRequiredFragment")
        val privacyPolicyFragment = manager.findFragmentByTag("PrivacyPolicyFragment")
        if (splashFragment != null || nfcRequiredFragment != null || privacyPolicyFragment != null) {
            // With the NFC-required screen up, the privacy policy is shown at once and nfcRequired
            // is set to false, without waiting for any delay.
            if (nfcRequiredFragment != null) {
                splashUseCase.showPrivacyPolicy(manager)
                viewModel.nfcRequired.value = Event(false)
            } else {
                // Otherwise both steps wait 400 ms. For example, with only the splash present, the
                // privacy policy is shown first and the splash is then removed if it is still
                // added.
                handler.postDelayed({
                    if (splashFragment != null || privacyPolicyFragment != null) {
                        splashUseCase.showPrivacyPolicy(manager)
                    }
                    // The splash leaves over the screen that comes next.
                    if (splashFragment != null && splashFragment.isAdded) {
                        // Reached only while the splash is still attached, so a splash already
                        // taken out during the delay is not removed a second time.
                        manager.beginTransaction().remove(splashFragment).commit()
                    }
                }, 400L)
            }
        }
    }

    // Decides which screen follows the splash screen once all checks have passed
    private fun navigateAfterLoading(info: PartnerInfo?) {
        // Screens are tried in a fixed order: privacy policy, questionnaire, provider selection,
        // and otherwise the loading event with false. The first that applies emits its event, and
        // a null info falls through to the last branch.
        val result: InternalGallazaIdentificationResult = viewModel.diProvider.storesProvider().identificationResultStore().result
        // The policy takes precedence only while the settings are not yet submitted. On the mobile
        // app it is always shown; elsewhere it is shown unless skipInternalPrivacyPolicyView is
        // true, so a null setting still shows it. For example, showPrivacyPolicy true, not
        // submitted, a non-MOBILE_APP device and the skip flag true fall through to the
        // questionnaire check.
        if (info?.personalisation?.showPrivacyPolicy == true && !viewModel.gallazaInternalSettings.submitted) {
            if (DeviceType.currentDeviceType() == GallazaDeviceTypeEnum.MOBILE_APP ||
                viewModel.gallazaSettings.gallazaUISettingsV2.skipInternalPrivacyPolicyView != true
            ) {
                // The return keeps any later screen event from also being sent.
                viewModel.navigateToPrivacyPolicy().value = Event(true)
                return
            }
        }
        // The questionnaire and the provider selection share one guard: manual identification
        // INACTIVE and neither suspected flag set. If any part of the guard fails, both are
        // skipped; if both are required, the questionnaire wins.
        if (info?.isQuestionnaireRequired == true &&
            result.manualIdentificationStatus == InternalManualIdentificationStatus.INACTIVE &&
            !result.suspectedIdentificationStatus.autoSuspected &&
            !result.suspectedIdentificationStatus.manualSuspected
        ) {
            viewModel.navigateToQuestionnaire().value = Event(true)
        } else if (info?.providerSelectionRequired == true &&
            result.manualIdentificationStatus == InternalManualIdentificationStatus.INACTIVE &&
            !result.suspectedIdentificationStatus.autoSuspected &&
            !result.suspectedIdentificationStatus.manualSuspected
        ) {
            viewModel.navigateToProviderSelection().value = Event(true)
        } else {
            // Also reached when info is null.
            viewModel.navigateToLoading().value = Event(false)
        }
    }

    /**
     * Shared by the navigateToFaceStep and documentStepsCompleted observers. It first hides the
     * document result, the file upload and the documents camera, and only then asks for the
     * confirmation screen.
     */
    private fun openFaceStep() {
        viewModel.setDocumentResultVisible(false)
        viewModel.navigateToFileUpload().value = Event(false)
        viewModel.setDocumentsCameraVisible(false)
        viewModel.navigateToConfirmation().value = Event(true)
    }

    /**
     * Each call builds new handler instances, so calling this twice for the same owner makes every
     * event handled twice.
     */
    fun observeViewModel(owner: LifecycleOwner, manager: FragmentManager) {
        viewModel.navigateToDocumentCamera().observe(owner, ObserverWrapper(DocumentsCameraSessionToggle(this, manager)))
        viewModel.navigateToRetakeCamera().observe(owner, ObserverWrapper(DocumentsCameraSessionLauncher(this, manager)))
        // A true value adds the photo result fragment under its tag unless one is already added,
        // so repeated true events do not stack copies. A false value removes the fragment when it
        // is found.
        viewModel.photoResultToggle.observe(owner, ObserverWrapper { showResult ->
            if (showResult) {
                var fragment = manager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
                if (fragment == null || !fragment.isAdded) {
                    fragment = SydeVioFragment()
                    val transaction = manager.beginTransaction()
                    transaction.setCustomAnimations(R.anim.platform_fade_in, R.anim.platform_fade_out)
                    transaction.add(R.id.fragmentLayout, fragment, "DOCUMENT_PHOTO_RESULT_FRAGMENT")
                    transaction.commit()
                }
                // A picked file's cropping is done once its result opens.
                viewModel.navigateToFileUpload().value = Event(false)
                (cameraStore as CameraEventSource).emitCameraClosed()
            } else {
                // No isAdded check is needed here, because a tag that is not found leaves nothing
                // to remove.
                val fragment = manager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
                if (fragment != null) {
                    val transaction = manager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                    manager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
                }
            }
        })
        // A confirmed side's result (and a picked file's cropping) closes, so the document camera
        // shows the next side; once the document's sides are done the document camera closes too
        // and the face step starts at its onboarding.
        viewModel.navigateToNextDocumentSide().observe(owner, ObserverWrapper { _ ->
            viewModel.setDocumentResultVisible(false)
            viewModel.navigateToFileUpload().value = Event(false)
        })
        viewModel.navigateToFaceStep().observe(owner, ObserverWrapper { _ -> openFaceStep() })
        // A retake closes the photo result (and a picked file's cropping), back to the camera,
        // whose capture button the camera's retake event turns on again.
        viewModel.retakeRequested().observe(owner) { retake ->
            if (retake == true) {
                // This plain observer compares the value with true, so a null or false value does
                // nothing.
                viewModel.setDocumentResultVisible(false)
                viewModel.navigateToFileUpload().value = Event(false)
                (cameraStore as CameraEventSource).emitPhotoRetake()
            }
        }
        // This uses the same null-aware test as the retake observer; either this event or
        // navigateToFaceStep can open the face step.
        viewModel.documentStepsCompleted().observe(owner) { completed -> if (completed == true) openFaceStep() }
        viewModel.sessionReset.observe(owner, ObserverWrapper(SessionResetHandler(this, manager)))
        viewModel.navigateToResults().observe(owner, ObserverWrapper(AuthenticationToggleHandler(this, manager)))
        viewModel.navigateToFaceAuthentication().observe(owner, ObserverWrapper(AuthenticationDisplay(this, manager)))
        viewModel.approvedLiveData.observe(owner, ObserverWrapper(ShowAuthenticationFragment(this, manager)))
        viewModel.failedLiveData.observe(owner, ObserverWrapper(ShowFaceAuthenticationFragment(this, manager)))
        viewModel.navigateToSuspectedResults().observe(owner, ObserverWrapper(ShowSuspectedResultsAction(this, manager)))
        viewModel.navigateToWaitingScreen().observe(owner, ObserverWrapper(ShowSuccessResultsFragment(this, manager)))
        // A result that goes to manual review waits on the results screen, which the review's outcome replaces.
        viewModel.navigateToManualReview().observe(owner, ObserverWrapper { show ->
            if (show) manager.beginTransaction().replace(R.id.mainContainer, identification.results.ResultsScreenFragment(), "AuthenticationFragment").commitAllowingStateLoss()
        })
        viewModel.permissionsRequestEvent.observe(owner, ObserverWrapper(CameraPermissionToggle(this, manager)))
        viewModel.additionalSupportDisplay.observe(owner, ObserverWrapper(AdditionalSupportDisplay(this, manager)))
        viewModel.navigateToCountrySelection().observe(owner, ObserverWrapper(ToggleIdentificationSessionLambda(this, manager)))
        viewModel.toggleLanguage.observe(owner, ObserverWrapper(ToggleLanguageLambda(this, manager)))
        viewModel.navigateToQuestionnaire().observe(owner, ObserverWrapper(QuestionnaireDisplay(this, manager)))
        viewModel.navigateToProviderSelection().observe(owner, ObserverWrapper(ProviderSelectionDisplay(this, manager)))
        viewModel.providerLoginToggle.observe(owner, ObserverWrapper(ProviderLoginToggleCallback(this, manager)))
        viewModel.navigateToProviderLogin().observe(owner, ObserverWrapper(ProviderLoginDisplay(this, manager)))
        viewModel.confirmationFragmentToggle.observe(owner, ObserverWrapper(ConfirmationFragmentToggle(this, manager)))
        viewModel.navigateToConfirmation().observe(owner, ObserverWrapper(ShowConfirmationFragment(this, manager)))
        viewModel.navigateToLanguageSelection().observe(owner, ObserverWrapper(ToggleLanguageSelectionLambda(this, manager)))
        viewModel.toggleDocumentSelection.observe(owner, ObserverWrapper(ToggleDocumentSelectionFragment(this, manager)))
        viewModel.navigateToDocumentSelection().observe(owner, ObserverWrapper(ShowDocumentSelectionFragmentDeferred(this, manager)))
        // Only SUCCESS and LOADING are handled; any other status, or a null resource, leaves the
        // screen as it is. On SUCCESS the checks run in this order: mobile-app permission, root,
        // virtual camera, emulator, custom views, then NFC. The first that fails emits its event
        // and returns without reaching the rest.
        viewModel.initialLoadingResource.observe(owner) { resource ->
            if (resource != null) {
                val status = resource.status
                if (status == Status.SUCCESS) {
                    // A waiting pending action runs before onSplashLoaded.
                    val activity = context as GallazaMainActivity
                    if (activity.splashState.pendingAction != null) {
                        activity.pendingActionUseCase.execute()
                    }
                    activity.onSplashLoaded()
                    // Only a device other than MOBILE_SDK is checked, and only an explicit false
                    // stops the flow; a null partnerInfo or flag passes.
                    if (DeviceType.currentDeviceType() != GallazaDeviceTypeEnum.MOBILE_SDK) {
                        val data = resource.data as InitialLoadingState?
                        if (data?.partnerInfo?.canUseMobileApp == false) {
                            viewModel.cannotUseMobileApp.value = Event(true)
                            return@observe
                        }
                    }
                    val data = resource.data as InitialLoadingState?
                    // Device security checks only run for testing and production partners
                    if ((data?.partnerInfo?.environment == EnvironmentEnum.TESTING ||
                            data?.partnerInfo?.environment == EnvironmentEnum.PRODUCTION) &&
                        RootChecker(context).isRooted()
                    ) {
                        viewModel.deviceNotSecure.value = Event(true)
                        return@observe
                    }
                    // The environment test is repeated for the virtual-camera and emulator checks,
                    // so any other environment, or a null partnerInfo, skips all three device
                    // checks.
                    if (data?.partnerInfo?.environment == EnvironmentEnum.TESTING ||
                        data?.partnerInfo?.environment == EnvironmentEnum.PRODUCTION
                    ) {
                        // A negative check result, or a failed check, counts as a virtual camera
                        val isVirtualCamera = try {
                            VirtualCameraCheck.isVirtualCamera(context.filesDir.absolutePath) < 0
                        } catch (e: Exception) {
                            // The exception's message is logged, or empty text if it has none,
                            // before the device is treated as having a virtual camera.
                            viewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, e.message ?: "")
                            true
                        }
                        if (isVirtualCamera) {
                            // Each refusal sets deviceNotSecure, whose observer further down
                            // closes the SDK.
                            viewModel.deviceNotSecure.value = Event(true)
                            return@observe
                        }
                    }
                    if ((data?.partnerInfo?.environment == EnvironmentEnum.TESTING ||
                            data?.partnerInfo?.environment == EnvironmentEnum.PRODUCTION) &&
                        EmulatorDetector.isEmulator()
                    ) {
                        viewModel.deviceNotSecure.value = Event(true)
                        return@observe
                    }
                    // An explicit false for full customization, while custom composable views are
                    // set, shows the warning and stops; a null flag lets the flow go on.
                    if (GallazaController.getInstance().gallazaComposableViews != null &&
                        data?.partnerInfo?.isSdkFullCustomization == false
                    ) {
                        viewModel.customViewWarningLiveData.value = Event(true)
                        return@observe
                    }
                    data?.partnerInfo?.checkExternalCapture
                    val info = data?.partnerInfo
                    // Without partner info, or with NFC neither required nor optional, NFC
                    // hardware is never queried.
                    if (info == null || (!info.nfcRequired && !info.nfcOptional)) {
                        navigateAfterLoading(info)
                    } else {
                        // A missing NFC service or adapter counts as no NFC; the nullable cast
                        // means neither case throws.
                        val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager?
                        val adapter = nfcManager?.defaultAdapter
                        if (adapter == null) {
                            // A secure partner is checked before nfcOptional, so it takes the
                            // trusted-service route even when NFC is optional. The session must be
                            // non-null here, or the !! throws.
                            if (info.isPartnerSecure) {
                                viewModel.session!!.setNfcOptionalFlowType(NFCOptionalFlowType.TRUSTED_SERVICE)
                                navigateAfterLoading(info)
                            } else if (info.nfcOptional) {
                                // Optional NFC without hardware is reported as a ReadingFailed
                                // status along with the auth token, and the flow then continues
                                // marked NFC_OFF.
                                viewModel.setNFCReadingFailedUseCase.handleFailure(
                                    NFCReadingFailedRequestModel(
                                        viewModel.gallazaSettings.authToken,
                                        NFCReadingFailedStatus.ReadingFailed.rawValue
                                    ),
                                    false
                                )
                                viewModel.session!!.setNfcOptionalFlowType(NFCOptionalFlowType.NFC_OFF)
                                navigateAfterLoading(info)
                            } else {
                                // Required NFC with no adapter stops at the NFC-required screen.
                                viewModel.nfcRequired.value = Event(true)
                            }
                        } else if (!adapter.isEnabled) {
                            // An adapter that is switched off stops the flow even when NFC is only
                            // optional: nfcOptional true, nfcRequired false and NFC disabled still
                            // emit nfcRequired true.
                            viewModel.nfcRequired.value = Event(true)
                        } else {
                            navigateAfterLoading(info)
                        }
                    }
                } else if (status == Status.LOADING) {
                    // Sent with true, whereas navigateAfterLoading's fallback sends false to the
                    // same event; both values reach the ShowSplashScreenFragment observer below.
                    viewModel.navigateToLoading().value = Event(true)
                }
            }
        }
        // A device that the checks above refuse ends the SDK as Close does before the session starts.
        viewModel.deviceNotSecure.observe(owner, ObserverWrapper { refused -> if (refused) viewModel.closeSdk() })
        viewModel.navigateToFileUpload().observe(owner, ObserverWrapper(UploadPhotoToggle(this, manager)))
        viewModel.navigateToFaceCamera().observe(owner, ObserverWrapper(ToggleFaceCameraLambda(this, manager)))
        viewModel.cameraSessionToggle.observe(owner, ObserverWrapper(CameraSessionToggle(this, manager)))
        viewModel.showFragment.observe(owner, ObserverWrapper(ShowFragmentLambda(this, manager)))
        // This is the only handler built from the activity alone rather than from this flow and
        // the manager.
        viewModel.loadingVisibility().observe(owner, ObserverWrapper(ToggleMainViewVisibility(context)))
        // A true value selects a fixed flow for the OTHER document type with FRONT, BACK and FACE
        // steps, named by their toString values. The same steps are passed as two lists plus their
        // step items; a false value does nothing.
        viewModel.documentSetup.observe(owner, ObserverWrapper { setup ->
            if (setup) {
                val docType = DocumentTypeEnum.OTHER
                val front = Step.FRONT
                val back = Step.BACK
                val face = Step.FACE
                viewModel.selectDocument(
                    IdentificationFlow(
                        DocumentDetails(docType, DocumentLabelMapper.getDocumentLabel(docType, context)),
                        CollectionUtils.toList(
                            arrayOf<IdentificationStep>(
                                IdentificationStep.SimpleStep(front.toString()),
                                IdentificationStep.SimpleStep(back.toString()),
                                IdentificationStep.SimpleStep(face.toString())
                            )
                        ),
                        CollectionUtils.toList(
                            arrayOf<IdentificationStep>(
                                IdentificationStep.SimpleStep(front.toString()),
                                IdentificationStep.SimpleStep(back.toString()),
                                IdentificationStep.SimpleStep(face.toString())
                            )
                        ),
                        StepItemMapper.toStepItems(
                            CollectionUtils.toList(
                                arrayOf(
                                    IdentificationStep.SimpleStep(front.toString()),
                                    IdentificationStep.SimpleStep(back.toString()),
                                    IdentificationStep.SimpleStep(face.toString())
                                )
                            )
                        )
                    )
                )
            }
        })
        viewModel.customWaitingFragmentEvent().observe(owner, ObserverWrapper(WaitingFragmentCallback(this, manager)))
        viewModel.navigateToLoading().observe(owner, ObserverWrapper(ShowSplashScreenFragment(this, manager)))
        viewModel.navigateToNfcReading().observe(owner, ObserverWrapper(ShowNfcReadingLambda(this, manager)))
        viewModel.nfcTimeoutEvent().observe(owner, ObserverWrapper(ShowNfcTimeOutLambda(this, manager)))
        viewModel.nfcRequired.observe(owner, ObserverWrapper(NfcRequiredToggle(this, manager)))
        viewModel.navigateToCaptcha().observe(owner, ObserverWrapper(ShowIdentificationLambda(this, manager)))
        viewModel.navigateToMfaCode().observe(owner, ObserverWrapper(ShowFinalLambda(this, manager)))
        viewModel.navigateToMfaResponseCode().observe(owner, ObserverWrapper(ShowMethodSelectionLambda(this, manager)))
        // Back on the login's screens leaves the top one: an MFA screen for the login, which takes a new login again, the login for the provider selection.
        viewModel.backPressedEvent.observe(owner, ObserverWrapper { _ ->
            val mfa = mapOf("MFACaptchaMethodFragment" to viewModel.navigateToCaptcha(), "MFAGeneralFragment" to viewModel.navigateToMfaCode(),
                "MFAMethodSelectionFragment" to viewModel.navigateToMfaResponseCode())
            // The map ties each MFA fragment tag to the event that shows it. lastOrNull takes the
            // last fragment in the manager's list that carries one of those tags, and that
            // fragment's event is then set to false.
            val top = manager.fragments.lastOrNull { it.tag in mfa }?.let { mfa[it.tag] }
            if (top != null) {
                top.value = Event(false)
                // Setting retryProviderLogin unlocks the ProviderLoginFragment through the
                // observer below; with no fragment under that tag, the as? cast makes the unlock
                // do nothing.
                viewModel.retryProviderLogin.value = Event(true)
            } else viewModel.navigateToProviderLogin().value = Event(false)
        })
        // The OK of a login error that may be retried gives the sent login back to the user.
        viewModel.retryProviderLogin.observe(owner, ObserverWrapper { _ ->
            (manager.findFragmentByTag("ProviderLoginFragment") as? app.providerlogin.ProviderLoginFragment)?.unlock()
        })
        // Once the identification has started, Close ends the SDK through this event.
        viewModel.closeAppEvent.observe(owner, ObserverWrapper { _ -> viewModel.closeSdk() })
        // navigateAfterLoading emits this event when the privacy policy comes first.
        viewModel.navigateToPrivacyPolicy().observe(owner, ObserverWrapper(PrivacyPolicyToggleCallback(this, manager)))
    }

}
