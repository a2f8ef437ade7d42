/*
 * Builds the initial result rows for an identification flow: one step view model per original
 * step, each starting in LOADING. Each title comes from the flow's localized texts or, failing
 * that, from a string resource chosen by step name and, for FRONT and BACK, by document type. When
 * no flow is given, a passport flow with FRONT and FACE steps is built and mapped the same way.
 */
package app.results.ui

import app.document.DocumentState
import app.documents.StepItemMapper
import app.results.ResultItems
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import documentconfig.DocumentDetails
import documentconfig.IdentificationFlow
import documentconfig.IdentificationStep
import identification.IdentificationResultsStepUIViewModel
import identification.ResultsTitleViewModel.ResultsTitleIntProvided
import identification.ResultsTitleViewModel.ResultsTitleStringProvided
import java.util.Locale

internal object ResultStepsMapper {

    /**
     * A non-null config returns the ResultItems.Items from buildStepItems directly, while a null
     * config returns ResultItems.StepItems wrapping the items of the sample flow, so the two cases
     * produce different ResultItems subtypes.
     */
    internal fun createResultItems(
        resultsConfig: IdentificationFlow?,
        locale: Locale
    ): ResultItems = if (resultsConfig != null) {
        buildStepItems(resultsConfig, locale)
    } else {
        // Fallback to a sample passport flow
        val sampleFlow = IdentificationFlow(
            DocumentDetails(DocumentTypeEnum.PASSPORT, DocumentState.DocumentNameKnown("PASSPORT")),
            arrayListOf(IdentificationStep.SimpleStep(Step.FRONT.toString()), IdentificationStep.SimpleStep(Step.FACE.toString())),
            arrayListOf(IdentificationStep.SimpleStep(Step.FRONT.toString()), IdentificationStep.SimpleStep(Step.FACE.toString())),
            StepItemMapper.toStepItems(arrayListOf(IdentificationStep.SimpleStep(Step.FRONT.toString()), IdentificationStep.SimpleStep(Step.FACE.toString())))
        )
        ResultItems.StepItems(
            buildStepItems(sampleFlow, locale).items
        )
    }

    /**
     * Rows follow the order of getOriginalSteps, and ResultStepsController later derives scroll
     * offsets from these positions.
     */
    private fun buildStepItems(
        config: IdentificationFlow,
        locale: Locale
    ): ResultItems.Items {
        // A StepWithTexts looks up its texts by the locale's language code and then the "name"
        // key. A SimpleStep, a missing language or a missing key yields null, which falls through
        // to the when on step name.
        val stepItems = config.getOriginalSteps().map { stepResult ->
            IdentificationResultsStepUIViewModel(
                stepResult,
                resultsTitleViewModel = when (stepResult) {
                    is IdentificationStep.SimpleStep -> null
                    is IdentificationStep.StepWithTexts -> stepResult.texts[locale.language]?.get("name")
                }?.let {
                    // Example: if a step's texts map "en" to a map containing "name", a locale
                    // with language "en" gives a string title; with language "de" and no "de"
                    // entry, a FRONT step on a PASSPORT falls back to R.string.passport_name.
                    ResultsTitleStringProvided(it)
                } ?: when (stepResult.name) {
                    "FRONT" -> ResultsTitleIntProvided(
                        when (config.documentTypeData.documentType) {
                            // This when is an expression over DocumentTypeEnum, so adding a
                            // constant to that enum stops compilation until it is mapped here and
                            // in the BACK branch.
                            DocumentTypeEnum.PASSPORT -> R.string.passport_name
                            DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.national_passport_name
                            DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.residence_permit_name
                            DocumentTypeEnum.ID_CARD -> R.string.id_card_name
                            DocumentTypeEnum.DRIVER_LICENSE -> R.string.driver_license_name
                            DocumentTypeEnum.OTHER -> R.string.other_name
                            DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.proof_of_age_card_name
                            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.provisional_driver_license_name
                            DocumentTypeEnum.VOTER_CARD -> R.string.voter_card_name
                            DocumentTypeEnum.OLD_ID_CARD -> R.string.old_id_card_name
                            DocumentTypeEnum.WORK_PERMIT -> R.string.work_permit_name
                            DocumentTypeEnum.TRAVEL_CARD -> R.string.travel_card_name
                            DocumentTypeEnum.PAN_CARD -> R.string.pan_card_name
                            DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.social_security_card_name
                            DocumentTypeEnum.PHOTO_CARD -> R.string.photo_card_name
                            DocumentTypeEnum.MILITARY_CARD -> R.string.military_card_name
                            DocumentTypeEnum.BORDER_CROSSING -> R.string.border_crossing_name
                            DocumentTypeEnum.DIPLOMATIC_ID -> R.string.diplomatic_id_name
                            DocumentTypeEnum.AADHAAR -> R.string.aadhaar_name
                            DocumentTypeEnum.ADDRESS_CARD -> R.string.front
                            DocumentTypeEnum.ASYLUM -> R.string.asylum_name
                            DocumentTypeEnum.VISA -> R.string.visa_name
                        }
                    )
                    "BACK" -> ResultsTitleIntProvided(
                        when (config.documentTypeData.documentType) {
                            // For BACK, PASSPORT reuses passport_name as in FRONT, and
                            // ADDRESS_CARD uses R.string.front in both branches.
                            DocumentTypeEnum.PASSPORT -> R.string.passport_name
                            DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.back_name_national_passport
                            DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.back_name_residence
                            DocumentTypeEnum.ID_CARD -> R.string.back_name_id
                            DocumentTypeEnum.DRIVER_LICENSE -> R.string.back_name_driver_license
                            DocumentTypeEnum.OTHER -> R.string.back_name
                            DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.proof_of_age_card_availability_name
                            DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.provisional_driver_license_availability_name
                            DocumentTypeEnum.VOTER_CARD -> R.string.back_name_voter_card
                            DocumentTypeEnum.OLD_ID_CARD -> R.string.back_name_old_id_card
                            DocumentTypeEnum.WORK_PERMIT -> R.string.back_name_work_permit
                            DocumentTypeEnum.TRAVEL_CARD -> R.string.back_name_travel_card
                            DocumentTypeEnum.PAN_CARD -> R.string.back_name_pan_card
                            DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.back_name_social_security_card
                            DocumentTypeEnum.PHOTO_CARD -> R.string.back_name_photo_card
                            DocumentTypeEnum.MILITARY_CARD -> R.string.buttonText_military_card
                            DocumentTypeEnum.BORDER_CROSSING -> R.string.buttonText_border_crossing
                            DocumentTypeEnum.DIPLOMATIC_ID -> R.string.buttonText_diplomatic_id
                            DocumentTypeEnum.AADHAAR -> R.string.buttonText_aadhaar
                            DocumentTypeEnum.ADDRESS_CARD -> R.string.front
                            DocumentTypeEnum.ASYLUM -> R.string.buttonText_asylum
                            DocumentTypeEnum.VISA -> R.string.buttonText_visa
                        }
                    )
                    "FACE" -> ResultsTitleIntProvided(R.string.face_name)
                    "NFC" -> ResultsTitleStringProvided("NFC")
                    "PASSPORT_COVER" -> ResultsTitleIntProvided(R.string.passport_cover_name)
                    "UTILITY_BILL" -> ResultsTitleIntProvided(R.string.utility_bill_name)
                    // This case matches the enum's jsonName rather than a literal. Any unmatched
                    // name gets R.string.other_name.
                    Step.SECOND_UTILITY_BILL.jsonName -> ResultsTitleIntProvided(R.string.second_utility_bill_name)
                    else -> ResultsTitleIntProvided(R.string.other_name)
                },
                stepState = IdentificationResultsStepStateEnum.LOADING
            )
        }

        return ResultItems.Items(stepItems)
    }
}
