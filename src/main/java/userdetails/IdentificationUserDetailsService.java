package userdetails;

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController;
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2;
import com.gallaza.gallazaSdk.api.models.IssuingCountrySkippedEnum;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum;
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step;
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo;
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC;
import com.gallaza.gallazaSdk.navigation.domain.models.GallazaFlowType;
import com.gallaza.gallazaSdk.navigation.domain.models.NFCOptionalFlowType;
import app.country.Country;
import com.gallaza.gallazaSdk.api.models.ImmediateRedirectEnum;
import com.gallaza.gallazaSdk.api.models.DocumentCameraFrameVisibility;
import documentconfig.IdentificationFlow;
import documentconfig.IdentificationStep;

import java.util.List;

/**
 * One identification session's configuration: the settings it was started with, the partner's
 * setup and the allowed issuing countries, plus what the session has chosen so far (started or
 * not, the optional NFC flow, the screen an ID check starts from). The flags are read from the
 * partner's setup each time, so they follow it. Written with getters so that Kotlin callers may
 * use the property or the getter form.
 */
public class IdentificationUserDetailsService {

    private final GallazaSettingsV2 gallazaSettings;
    private final PartnerInfo partnerInfo;
    private final List<?> countryList;
    private final StoreUserDetails storeUserDetails;

    private boolean sessionStarted;
    private NFCOptionalFlowType nfcOptionalFlowType;
    private ZoomIdCheckInitializationParentVC parentVc = ZoomIdCheckInitializationParentVC.DocumentsSelection;
    private GallazaFlowType flowType = GallazaFlowType.REGULAR;
    private List<IdentificationFlow> documentTypes;
    private DocumentTypeEnum selectedDocumentType;
    private boolean livenessCompleted;

    public IdentificationUserDetailsService(
            GallazaSettingsV2 gallazaSettings,
            PartnerInfo partnerInfo,
            List<?> countryList,
            StoreUserDetails storeUserDetails
    ) {
        this.gallazaSettings = gallazaSettings;
        this.partnerInfo = partnerInfo;
        this.countryList = countryList;
        this.storeUserDetails = storeUserDetails;
    }

    public GallazaSettingsV2 getGallazaSettings() {
        return gallazaSettings;
    }

    /** The settings held in the shared store; requests read their auth token from them. */
    public GallazaSettingsV2 getUserDetails() {
        return storeUserDetails.getUserDetails();
    }

    public String getAuthToken() {
        return getUserDetails().getAuthToken();
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    /** True until markSessionStarted: the start-session request is sent once per session. */
    public boolean shouldStartSession() {
        return !sessionStarted;
    }

    public void markSessionStarted() {
        sessionStarted = true;
    }

    public boolean isIdentificationStarted() {
        return sessionStarted;
    }

    /** Null until a flow with an NFC step or the user chooses how the optional NFC step goes. */
    public NFCOptionalFlowType getNfcOptionalFlowType() {
        return nfcOptionalFlowType;
    }

    public void setNfcOptionalFlowType(NFCOptionalFlowType nfcOptionalFlowType) {
        this.nfcOptionalFlowType = nfcOptionalFlowType;
    }

    public boolean isNfcOptional() {
        return partnerInfo.getNfcOptional();
    }

    public IssuingCountrySkippedEnum getIssuingCountrySkipped() {
        return partnerInfo.getSkipCountrySelection()
                ? IssuingCountrySkippedEnum.IssuingCountrySkipped
                : IssuingCountrySkippedEnum.IssuingCountryNotSkipped;
    }

    /** The issuing country is known beforehand only when the partner allows exactly one. */
    public Object getSelectedCountry() {
        return countryList.size() == 1 ? countryList.get(0) : null;
    }

    /** The document comes without a choice when the partner hides or skips document selection. */
    public boolean isDocumentSelectionSkipped() {
        return partnerInfo.getSkipDocumentSelection() || !partnerInfo.isShowDocumentSelection();
    }

    /** The document confirmation (onboarding) view is shown unless the partner skips it. */
    public boolean isConfirmationViewEnabled() {
        return !partnerInfo.getSkipDocumentOnboarding();
    }

    /** Each uploaded step's analysis is awaited before the identification is processed. */
    public boolean isStepAnalysisEnabled() {
        return partnerInfo.getWaitForStepUpload();
    }

    public boolean isLivenessEnabled() {
        return partnerInfo.getZoomLiveliness();
    }

    public boolean isZoomIdCheckEnabled() {
        return partnerInfo.getUseZoomIdCheck();
    }

    /** The screen the ID check was started from, where its result returns to. */
    public ZoomIdCheckInitializationParentVC getZoomIdCheckInitializationParentVC() {
        return parentVc;
    }

    public void setParentVc(ZoomIdCheckInitializationParentVC parentVc) {
        this.parentVc = parentVc;
    }

    /** Captured photos are uploaded in the background for every step. */
    public boolean isUploadEnabled() {
        return partnerInfo.getCanUpload();
    }

    /**
     * The step's camera frames are recorded, so it keeps and uploads its extended frame count.
     * NFC reading, provider login and liveness (which keeps its own audit trail) record none.
     */
    public boolean isStepEnabled(String step) {
        return partnerInfo.getRecordIdentification()
                && !Step.NFC.getJsonName().equals(step)
                && !Step.URJANET.getJsonName().equals(step)
                && !Step.LIVENESS.getJsonName().equals(step);
    }

    /** REGULAR until the results screen starts a retake of some steps. */
    public GallazaFlowType getFlowType() {
        return flowType;
    }

    public void setFlowType(GallazaFlowType flowType) {
        this.flowType = flowType;
    }

    /** The document types offered to the user, filtered for this session. */
    public void setDocumentTypes(List<IdentificationFlow> documentTypes) {
        this.documentTypes = documentTypes;
    }

    public DocumentTypeEnum getSelectedDocumentType() {
        return selectedDocumentType;
    }

    public void setSelectedDocumentType(DocumentTypeEnum selectedDocumentType) {
        this.selectedDocumentType = selectedDocumentType;
    }

    /** The partner asks for a questionnaire and it hasn't been answered yet. */
    public boolean isQuestionnaireRequired() {
        return partnerInfo.isQuestionnaireRequired() && !storeUserDetails.getInternalSettings().getCompleted();
    }

    /**
     * The document has an NFC step, and the user has not turned the optional NFC reading off or
     * handed it to a trusted service.
     */
    public boolean isNfcRequired(IdentificationFlow flow) {
        return flow != null && flow.hasNfcStep()
                && nfcOptionalFlowType != NFCOptionalFlowType.NFC_OFF
                && nfcOptionalFlowType != NFCOptionalFlowType.TRUSTED_SERVICE;
    }

    /**
     * At the end of the flow the host's own waiting screen replaces the results screen when the
     * host registered an in-process results handler.
     */
    public boolean shouldShowCustomWaitingFragment(IdentificationFlow flow) {
        return GallazaCallbackController.hasInProcessResultsHandler();
    }

    /** Whether the named document type is an identity card (the instruction video differs for it). */
    public boolean isIdCard(String documentType) {
        return DocumentTypeEnum.ID_CARD.name().equals(documentType);
    }

    /** The issuing country needs no choice: the partner allows exactly one (see getSelectedCountry). */
    public boolean hasPreselectedCountry() {
        return getSelectedCountry() != null;
    }

    /**
     * The document camera walks the user through the partner's angle models (tilted corners,
     * centre) before capture, on the document's sides only.
     */
    public boolean isAngleDetectionEnabled(String step) {
        return !partnerInfo.getDocumentAngleModels().isEmpty() && isDocumentSide(step);
    }

    /**
     * Auto capture (the Smart Engines recognition) may be tried on this step: the partner has it on
     * and the step is a side of an identity document.
     */
    public boolean isRetryAllowed(String step) {
        return partnerInfo.getSmartEngines() && isDocumentSide(step);
    }

    /** A document side's photo is checked for blur and glare (the result screen then says so). */
    public boolean isBlurAndGlareCheckEnabled(String step) {
        return partnerInfo.getCheckBlurAndGlareMobile() && isDocumentSide(step);
    }

    /** The partner records the identification: the camera screens keep recording while open. */
    public boolean isVideoRecordingEnabled() {
        return partnerInfo.getRecordIdentification();
    }

    private static boolean isDocumentSide(String step) {
        return Step.FRONT.getJsonName().equals(step)
                || Step.BACK.getJsonName().equals(step)
                || Step.PASSPORT_COVER.getJsonName().equals(step);
    }

    /** The partner allows more than one issuing country, so the user may choose one. */
    public boolean isIssuingCountrySelectionEnabled() {
        return countryList.size() > 1;
    }

    /** The preselected issuing country's name, or null when the user chooses it. */
    public String getSelectedCountryName() {
        Object country = getSelectedCountry();
        return country instanceof Country ? ((Country) country).getName() : null;
    }

    /**
     * The host asked for immediate redirect: each final result goes to it at once instead of
     * through the SDK's own results screens.
     */
    public boolean isIdentificationEnabled() {
        return gallazaSettings.getGallazaUISettingsV2().getImmediateRedirectEnum() == ImmediateRedirectEnum.FULL;
    }

    /** A retake may still follow: this pass is the regular one, not already a retake. */
    public boolean isRetryAllowed() {
        return flowType == GallazaFlowType.REGULAR;
    }

    /** Same rule as isRetryAllowed: only the regular pass leads to a further attempt. */
    public boolean isAdditionalAttemptAllowed() {
        return isRetryAllowed();
    }

    /** Step failures are known while processing only when each step's analysis is awaited. */
    public boolean showsErrorState() {
        return isStepAnalysisEnabled();
    }

    /** Step successes are known while processing only when each step's analysis is awaited. */
    public boolean showsSuccessState() {
        return isStepAnalysisEnabled();
    }

    /**
     * The retake starts with the liveness session: the first step to retake is the face and
     * liveness is on. Null (nothing to retake) gives false.
     */
    public boolean shouldRetakeStep(IdentificationStep step) {
        return step != null && isLivenessEnabled()
                && (Step.FACE.getJsonName().equals(step.getName()) || Step.LIVENESS.getJsonName().equals(step.getName()));
    }

    public List<IdentificationFlow> getDocumentTypes() {
        return documentTypes;
    }

    /** Document selection can be left out: the session offers exactly one document type. */
    public boolean isSkipAvailable() {
        return documentTypes != null && documentTypes.size() == 1;
    }

    /**
     * The regular pass is over and this is a retake: the document the results screen asked to
     * retake stays chosen (going back to document selection does not reset it).
     */
    public boolean isCompleted() {
        return flowType != GallazaFlowType.REGULAR;
    }

    /**
     * The results screen is shown anew for a retake pass, even over the one the retake started
     * from; the regular pass shows it only when none is there.
     */
    public boolean isAuthenticationRequired() {
        return isCompleted();
    }

    /**
     * The document camera opens without the cross-fade when no document selection screen came
     * before it (the selection is skipped, so the camera follows the previous screen directly).
     */
    public boolean isEnabled() {
        return isDocumentSelectionSkipped();
    }

    /**
     * The step is captured with the liveness check: the LIVENESS step, the FACE step when the
     * partner runs liveness, and the document's FRONT when the liveness ID check takes the face
     * together with the document ("live face on passport").
     */
    public boolean isLivenessStep(String step) {
        if (Step.LIVENESS.getJsonName().equals(step)) return true;
        if (Step.FACE.getJsonName().equals(step)) return isLivenessEnabled();
        return Step.FRONT.getJsonName().equals(step) && isLivenessEnabled() && isZoomIdCheckEnabled();
    }

    /**
     * The liveness ID check runs after the document photo is confirmed: the partner has liveness
     * and the ID check on, and a document type is chosen.
     */
    public boolean isLivenessEnabledFor(DocumentTypeEnum documentType) {
        return documentType != null && isLivenessEnabled() && isZoomIdCheckEnabled();
    }

    /** True once this session's liveness check has passed (see setLivenessCompleted). */
    public boolean isLivenessCompleted() {
        return livenessCompleted;
    }

    public void setLivenessCompleted(boolean livenessCompleted) {
        this.livenessCompleted = livenessCompleted;
    }

    /**
     * Document photos are cut to the drawn document frame, unless the host hides that frame for all
     * documents or for the selected document type of the preselected country (then the whole
     * preview is kept).
     */
    public boolean isCroppingEnabled() {
        DocumentCameraFrameVisibility visibility =
                gallazaSettings.getGallazaUISettingsV2().getDocumentFrameVisibility();
        if (visibility instanceof DocumentCameraFrameVisibility.HiddenForAllCountriesAndDocumentTypes) {
            return false;
        }
        if (visibility instanceof DocumentCameraFrameVisibility.HiddenForSpecificCountriesAndDocumentTypes) {
            Object country = getSelectedCountry();
            if (country instanceof Country && selectedDocumentType != null) {
                List<DocumentTypeEnum> hidden = ((DocumentCameraFrameVisibility.HiddenForSpecificCountriesAndDocumentTypes) visibility)
                        .getCountryDocumentMap().get(((Country) country).getCountryISO());
                return hidden == null || !hidden.contains(selectedDocumentType);
            }
        }
        return true;
    }
}
