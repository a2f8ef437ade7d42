/*
 * Builds the confirmation screen's document model from an identification flow, partner info and
 * locale, and publishes it through LiveData. updateDocumentData first stores the flow's original
 * steps, document details and zoom-liveliness flag in the shared TitleProvider. It then reads that
 * stored data back to derive the document icon, the document-type title and a list of step titles.
 * Step titles come from fixed string resources for known step names, or from localized texts
 * carried by the step. A companion helper picks a camera onboarding wait duration from a step name
 * and the partner's liveliness setting.
 */
package app.confirmation.document

import app.documents.DocumentIconMapper
import app.identification.titles.StepTextViewModel
import app.confirmation.titles.TitleProvider
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.features.confirmation.consts.ConstsOnBoardingView
import com.gallaza.gallazaSdk.features.confirmation.ui.state.CameraOnBoardingScreenButtonState
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentDataUIViewModel
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum.*
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.documentdata.IdentificationDocumentData
import events.Event
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.util.Locale

internal class ConfirmationDocumentViewModel : ViewModel() {

    /**
     * Observable events that carry the camera onboarding button state, each wrapped in Event.
     */
    val buttonState: MutableLiveData<Event<CameraOnBoardingScreenButtonState>> = MutableLiveData()

    /**
     * Holds the IdentificationDocumentData for the current update; updateDocumentData writes it
     * first, and every later part of the model reads it back.
     */
    private val titleProvider = TitleProvider()

    /**
     * Gets a new screen model on each updateDocumentData call; setting value directly requires the
     * main thread.
     */
    val documentData = MutableLiveData<ConfirmationDocumentDataUIViewModel>()

    /**
     * Compose state for the step texts, which starts as the not-defined variant.
     */
    internal val state: MutableState<StepTextViewModel> = mutableStateOf(
        value = StepTextViewModel.StepNotDefinedTextViewModel(
            customFormattedUnknownStepTitle = "",
            customFormattedUnknownStepDescription = 0
        )
    )

    /**
     * The model's arguments are evaluated in the order written, and this method depends on that.
     * documentImageRes runs first and stores the data that stepTitleRes and stepListRes then read
     * from titleProvider. If it were moved below them, they would read data left by an earlier
     * call.
     */
    fun updateDocumentData(
        documentTypeClass: IdentificationFlow,
        partnerInfo: PartnerInfo,
        locale: Locale
    ) {
        documentData.value = ConfirmationDocumentDataUIViewModel(
            documentImageRes = with(titleProvider) {
                data = IdentificationDocumentData(
                    steps = documentTypeClass.getOriginalSteps(),
                    documentDetails = documentTypeClass.documentTypeData,
                    zoomLiveliness = partnerInfo.zoomLiveliness
                )
                DocumentIconMapper.getIconRes(data.documentDetails.documentType)
            },
            stepTitleRes = when (with(titleProvider) { data.documentDetails.documentType }) {
                DocumentTypeEnum.OTHER -> R.string.documentOthers

                PASSPORT -> R.string.passport
                OLD_ID_CARD -> R.string.old_id_card
                ID_CARD -> R.string.id_card
                NATIONAL_PASSPORT -> R.string.russianPassport
                DRIVER_LICENSE -> R.string.driversLicense
                PROVISIONAL_DRIVER_LICENSE -> R.string.temporaryDrivingLicense
                RESIDENCE_PERMIT -> R.string.temporaryResidencePermit
                VISA -> R.string.visa
                ASYLUM -> R.string.asylum
                TRAVEL_CARD -> R.string.travel_document
                PHOTO_CARD -> R.string.photoCard
                BORDER_CROSSING -> R.string.borderCrossing
                MILITARY_CARD -> R.string.militaryCard
                DIPLOMATIC_ID -> R.string.diplomaticPassport
                VOTER_CARD -> R.string.voters_id_card
                WORK_PERMIT -> R.string.workPermission
                PAN_CARD -> R.string.pan_card
                PROOF_OF_AGE_CARD -> R.string.proof_of_age
                SOCIAL_SECURITY_CARD -> R.string.social_security_card
                AADHAAR -> R.string.aadhaar
                ADDRESS_CARD -> R.string.address_card
            },
            stepListRes = titleProvider.data.steps
                .mapNotNull { step ->
                    when (step) {
                        is IdentificationStep.SimpleStep -> {
                            // Simple steps are matched by name, and any name not listed yields
                            // null, which mapNotNull drops while keeping the order of the
                            // remaining steps.
                            when (step.name) {
                                "FRONT" -> ConfirmationDocumentStepTitleViewModel.TitleIntProvided(
                                    R.string.front_side
                                )

                                "BACK" -> ConfirmationDocumentStepTitleViewModel.TitleIntProvided(
                                    R.string.back_side
                                )

                                "FACE" -> {
                                    // The face step's title depends on whether zoom liveliness is
                                    // on for the partner.
                                    if (titleProvider.data.zoomLiveliness)
                                        ConfirmationDocumentStepTitleViewModel.TitleIntProvided(R.string.your_face_zoom)
                                    else
                                        ConfirmationDocumentStepTitleViewModel.TitleIntProvided(R.string.your_face)
                                }

                                "PASSPORT_COVER" -> ConfirmationDocumentStepTitleViewModel.TitleIntProvided(
                                    R.string.passportCover
                                )

                                "UTILITY_BILL" -> ConfirmationDocumentStepTitleViewModel.TitleIntProvided(
                                    R.string.utilityBill
                                )

                                // These cases match against the Step enum's jsonName instead of a
                                // literal, and NFC gets a plain string title rather than a
                                // resource.
                                Step.SECOND_UTILITY_BILL.jsonName -> ConfirmationDocumentStepTitleViewModel.TitleIntProvided(
                                    R.string.extra_utility_bill
                                )

                                Step.NFC.jsonName -> ConfirmationDocumentStepTitleViewModel.TitleStringProvided("NFC")

                                else -> null
                            }
                        }

                        is IdentificationStep.StepWithTexts -> {
                            // Localized steps look up texts by the locale's language code, e.g.
                            // "en", then by the "name" key; if either lookup misses, the step is
                            // dropped.
                            step.texts[locale.language]?.get("name")?.let {
                                ConfirmationDocumentStepTitleViewModel.TitleStringProvided(
                                    it
                                )
                            }
                        }

                        else -> null
                    }
                }
        )
    }

    companion object {
        fun getCameraWaitingDuration(
            step: String?,
            partnerInfo: PartnerInfo
        ): Int {
            // The inner return exits getCameraWaitingDuration from inside the with block. A null
            // step or any step other than face gets the document duration, and face gets the
            // liveliness or face duration depending on zoomLiveliness.
            return with(ConstsOnBoardingView) {
                return step?.let {
                    if (step == Step.FACE.jsonName)
                        if (partnerInfo.zoomLiveliness) cameraOnBoardingLivenessWaitingDuration
                        else cameraOnBoardingFaceWaitingDuration
                    else cameraOnBoardingDocumentWaitingDuration
                } ?: cameraOnBoardingDocumentWaitingDuration
            }
        }
    }
}
