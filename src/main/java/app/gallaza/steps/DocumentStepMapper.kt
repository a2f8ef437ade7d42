/*
 * Builds the display state for one identification capture step from a step name, an optional
 * document type and a locale. buildStepState first stores the step and document type in mutable
 * fields. buildTitle and isFrameVisible later read those fields, so their results follow the most
 * recent buildStepState call. Inputs come from three places: the UI settings, partner info from
 * the user details service, and the current screen step held by the FlowController. When that step
 * is a StepWithTexts, its configured texts and flags override the resource-based defaults, which
 * are otherwise picked by nested when expressions over step names and DocumentTypeEnum values.
 */
package app.gallaza.steps

import app.flow2.FlowController
import userdetails.IdentificationUserDetailsService
import app.identification.titles.CurrentStepUIViewModel
import app.identification.titles.PhotoResultDetailsCardTitlesViewModel
import app.identification.titles.StepTextViewModel
import app.identification.titles.UploadStepTextViewModel
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.models.DocumentCameraFrameVisibility
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.GallazaInstructionsType
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum
import documentconfig.IdentificationStep
import documentconfig.SerializedValue

/**
 * Instances keep state between calls: the last step and the last non-null document type persist
 * across buildStepState invocations, so one mapper reused across steps carries the document type
 * forward.
 */
class DocumentStepMapper(
    private val settings: GallazaSettingsV2,
    private val userDetailsService: IdentificationUserDetailsService,
    private val sessionStore: FlowController
) {
    /**
     * Overwritten at the start of every buildStepState call and read by buildTitle; the initial
     * value only matters if buildTitle ran before any buildStepState call.
     */
    private var step = Step.FRONT.toString()
    /**
     * Starts as PASSPORT and is replaced only by a non-null documentType argument, so a null
     * argument keeps whatever type an earlier call stored.
     */
    private var documentType = DocumentTypeEnum.PASSPORT
    /**
     * Frame ratio used only for ID_CARD on the FRONT and BACK steps.
     */
    private val idCardAspectRatio = 1.5789474f
    /**
     * Frame ratio for every other document type on FRONT and BACK, and for any step name other
     * than FRONT, BACK or FACE.
     */
    private val documentAspectRatio = 1.4367816f

    fun buildStepState(
        step: String,
        documentType: DocumentTypeEnum?,
        locale: String,
    ): CurrentStepUIViewModel {
        // Must be set before buildTitle runs further down, because buildTitle takes no parameters
        // and reads this field.
        this.step = step
        // Example: a first call with ID_CARD and a second call with null both map as ID_CARD,
        // since the null leaves the stored type untouched.
        documentType?.let {
            this.documentType = it
        }

        // -1 is used for the face step
        val cameraAspectRatio = when (step) {
            "FRONT", "BACK" -> {
                // Step names are compared as exact, case-sensitive strings: "BACK" with ID_CARD
                // gets idCardAspectRatio, "BACK" with PASSPORT gets documentAspectRatio, and
                // "back" falls through to the else branch.
                if (this.documentType == DocumentTypeEnum.ID_CARD) {
                    idCardAspectRatio
                } else {
                    documentAspectRatio
                }
            }

            "FACE" -> -1f
            else -> documentAspectRatio
        }

        // Precedence: an explicit settings value other than NONE wins outright; otherwise the
        // partner's showInstruction flag turns on DIALOG; otherwise NONE. Example: settings NONE
        // with showInstruction true gives DIALOG.
        val instructionType =
            if (settings.gallazaUISettingsV2.gallazaInstructionsType != GallazaInstructionsType.NONE) {
                settings.gallazaUISettingsV2.gallazaInstructionsType
            } else if (userDetailsService.partnerInfo.showInstruction) {
                GallazaInstructionsType.DIALOG
            } else {
                GallazaInstructionsType.NONE
            }

        // There is no else branch, so adding a value to GallazaInstructionsType breaks compilation
        // here until that value is mapped.
        val dialogInstruction = when (instructionType) {
            // Only FACE, FRONT and BACK get a real instruction under DIALOG; PASSPORT_COVER, the
            // utility bill steps and unknown names get INSTRUCTION_NOT_NEEDED.
            GallazaInstructionsType.DIALOG -> when (step) {
                "FACE" -> InstructionEnum.FACE_GENERIC
                "BACK", "FRONT" -> InstructionEnum.DOCUMENT_GENERIC
                else -> InstructionEnum.INSTRUCTION_NOT_NEEDED
            }

            GallazaInstructionsType.NONE -> InstructionEnum.INSTRUCTION_NOT_NEEDED
        }

        // Null when the flow has no current screen or step; a null or non-StepWithTexts value
        // sends the title to buildTitle.
        val screenStep = sessionStore.getCurrentScreen()?.getCurrentStep()

        // texts is keyed first by locale and then by field name, so each field needs both levels
        // present.
        val title = if (screenStep is IdentificationStep.StepWithTexts) {
            // Falls back to the "en" entry per field. Example: locale "lt" with no "name" under
            // "lt" but one under "en" takes the English name.
            val stepName: String? = screenStep.texts[locale]?.get("name")
                ?: screenStep.texts["en"]?.get("name")

            // The description falls back on its own, so the name and the description can come from
            // different locales.
            val stepDescription: String? =
                (sessionStore.getCurrentScreen()?.getCurrentStep() as? IdentificationStep.StepWithTexts)?.let { currentStep ->
                    currentStep.texts[locale]?.get("description")
                        ?: currentStep.texts["en"]?.get("description")
                }

            // Configured text is used only when both name and description resolved; if either is
            // missing, the whole title comes from resources via buildTitle.
            if (stepName != null && stepDescription != null) {
                StepTextViewModel.StepDefinedAdditionalTextViewModel(
                    resTitle = stepName,
                    resDescriptionFullPart = stepDescription
                )
            } else {
                // buildTitle reads the step and documentType fields assigned above, not the
                // parameters of this call.
                buildTitle()
            }
        } else {
            buildTitle()
        }

        // Each field below is computed independently from the same step string and stored document
        // type, so a new step name has to be added to every when that should recognise it.
        return CurrentStepUIViewModel(
            documentCameraFrameRatio = cameraAspectRatio,
            instructionEnum = dialogInstruction,
            currentStep = step,
            cameraSessionTitleV2 = title,
            documentResultTitleV2 = when (step) {
                "FRONT" -> StepTextViewModel.StepDefinedResTextViewModel(
                    when (this.documentType) {
                        // This when over the document type has no else branch, so a new
                        // DocumentTypeEnum value must be mapped here before the code compiles; the
                        // same holds for the BACK and upload lists below.
                        DocumentTypeEnum.ID_CARD -> R.string.text_identify_front_id_card
                        DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_identify_front_residence_permit
                        DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_identify_front_driver_license
                        DocumentTypeEnum.PASSPORT -> R.string.text_identify_front_passport
                        DocumentTypeEnum.VISA -> R.string.text_identify_front_visa
                        DocumentTypeEnum.OTHER -> R.string.text_identify_front_other
                        DocumentTypeEnum.OLD_ID_CARD -> R.string.text_identify_front_old_id_card
                        DocumentTypeEnum.MILITARY_CARD -> R.string.text_identify_front_military_card
                        DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_identify_front_national_passport
                        DocumentTypeEnum.BORDER_CROSSING -> R.string.text_identify_front_border_crossing
                        DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_identify_front_diplomatic_id
                        DocumentTypeEnum.ASYLUM -> R.string.text_identify_front_asylum
                        DocumentTypeEnum.AADHAAR -> R.string.text_identify_front_aadhaar
                        DocumentTypeEnum.ADDRESS_CARD -> R.string.text_identify_front_address_card
                        DocumentTypeEnum.PAN_CARD -> R.string.text_identify_front_pan_card
                        DocumentTypeEnum.PHOTO_CARD -> R.string.text_identify_front_photo_card
                        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_identify_front_proof_of_age_card
                        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_identify_front_provisional_driver_license
                        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_identify_front_social_security_card
                        DocumentTypeEnum.TRAVEL_CARD -> R.string.text_identify_front_travel_card
                        DocumentTypeEnum.VOTER_CARD -> R.string.text_identify_front_voter_card
                        DocumentTypeEnum.WORK_PERMIT -> R.string.text_identify_front_work_permit
                    },
                    getSideTitleResId(this.documentType, step)
                )

                "BACK" -> StepTextViewModel.StepDefinedResTextViewModel(
                    when (this.documentType) {
                        // Back-side result titles follow the same exhaustive mapping, paired with
                        // the back-side subtitle from getSideTitleResId.
                        DocumentTypeEnum.ID_CARD -> R.string.text_identify_back_id_card
                        DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_identify_back_residence_permit
                        DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_identify_back_driver_license
                        DocumentTypeEnum.PASSPORT -> R.string.text_identify_front_passport
                        DocumentTypeEnum.VISA -> R.string.text_identify_back_visa
                        DocumentTypeEnum.OTHER -> R.string.text_identify_back_other
                        DocumentTypeEnum.OLD_ID_CARD -> R.string.text_identify_back_old_id_card
                        DocumentTypeEnum.MILITARY_CARD -> R.string.text_identify_back_military_card
                        DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_identify_back_national_passport
                        DocumentTypeEnum.BORDER_CROSSING -> R.string.text_identify_back_border_crossing
                        DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_identify_back_diplomatic_id
                        DocumentTypeEnum.ASYLUM -> R.string.text_identify_back_asylum
                        DocumentTypeEnum.AADHAAR -> R.string.text_identify_back_aadhaar
                        DocumentTypeEnum.ADDRESS_CARD -> R.string.text_identify_front_address_card
                        DocumentTypeEnum.PAN_CARD -> R.string.text_identify_back_pan_card
                        DocumentTypeEnum.PHOTO_CARD -> R.string.text_identify_back_photo_card
                        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_identify_back_proof_of_age_card
                        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_identify_back_provisional_driver_license
                        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_identify_back_social_security_card
                        DocumentTypeEnum.TRAVEL_CARD -> R.string.text_identify_back_travel_card
                        DocumentTypeEnum.VOTER_CARD -> R.string.text_identify_back_voter_card
                        DocumentTypeEnum.WORK_PERMIT -> R.string.text_identify_back_work_permit
                    },
                    getSideTitleResId(this.documentType, step)
                )

                "PASSPORT_COVER" -> StepTextViewModel.StepDefinedResTextViewModel(
                    R.string.text_identify_passport_face,
                    getSideTitleResId(this.documentType, step)
                )

                "FACE" -> StepTextViewModel.StepDefinedResTextViewModel(
                    R.string.text_identify_face,
                    getSideTitleResId(this.documentType, step)
                )

                "UTILITY_BILL" -> StepTextViewModel.StepDefinedResTextViewModel(
                    R.string.text_identify_utility_bill,
                    getSideTitleResId(this.documentType, step)
                )

                // Matched by the enum's jsonName rather than a literal, so this branch fires only
                // when the incoming step string equals that jsonName exactly.
                Step.SECOND_UTILITY_BILL.jsonName -> StepTextViewModel.StepDefinedResTextViewModel(
                    R.string.text_identify_second_utility_bill,
                    getSideTitleResId(this.documentType, step)
                )

                else -> {
                    // Unknown steps show their own name as text, with every underscore replaced by
                    // a space, under the generic document step resource. Example:
                    // "PROOF_OF_ADDRESS" becomes "PROOF OF ADDRESS".
                    StepTextViewModel.StepNotDefinedTextViewModel(
                        step.replace("_", " "),
                        R.string.title_document_step
                    )
                }
            },
            uploadSessionTitleV2 = when (step) {
                "FRONT" -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(
                    when (this.documentType) {
                        // Upload titles carry a single resource and no side subtitle, unlike the
                        // result titles above.
                        DocumentTypeEnum.ID_CARD -> R.string.text_upload_front_id_card
                        DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_upload_front_residence_permit
                        DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_upload_front_driver_license
                        DocumentTypeEnum.PASSPORT -> R.string.text_upload_front_passport
                        DocumentTypeEnum.VISA -> R.string.text_upload_front_visa
                        DocumentTypeEnum.OTHER -> R.string.text_upload_front_other
                        DocumentTypeEnum.OLD_ID_CARD -> R.string.text_upload_front_old_id_card
                        DocumentTypeEnum.MILITARY_CARD -> R.string.text_upload_front_military_card
                        DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_upload_front_national_passport
                        DocumentTypeEnum.BORDER_CROSSING -> R.string.text_upload_front_border_crossing
                        DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_upload_front_diplomatic_id
                        DocumentTypeEnum.ASYLUM -> R.string.text_upload_front_asylum
                        DocumentTypeEnum.AADHAAR -> R.string.text_upload_front_aadhaar
                        DocumentTypeEnum.ADDRESS_CARD -> R.string.text_upload_front_address
                        DocumentTypeEnum.PAN_CARD -> R.string.text_upload_front_pan_card
                        DocumentTypeEnum.PHOTO_CARD -> R.string.text_upload_front_photo_card
                        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_upload_front_proof_of_age_card
                        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_upload_front_provisional_driver_license
                        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_upload_front_social_security_card
                        DocumentTypeEnum.TRAVEL_CARD -> R.string.text_upload_front_travel_card
                        DocumentTypeEnum.VOTER_CARD -> R.string.text_upload_front_voter_card
                        DocumentTypeEnum.WORK_PERMIT -> R.string.text_upload_front_work_permit
                    }
                )

                "BACK" -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(
                    when (this.documentType) {
                        // Back-side upload titles, again one resource per document type with no
                        // else branch.
                        DocumentTypeEnum.ID_CARD -> R.string.text_upload_back_id_card
                        DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_upload_back_residence_permit
                        DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_upload_back_driver_license
                        DocumentTypeEnum.PASSPORT -> R.string.text_upload_front_passport
                        DocumentTypeEnum.VISA -> R.string.text_upload_back_visa
                        DocumentTypeEnum.OTHER -> R.string.text_upload_back_other
                        DocumentTypeEnum.OLD_ID_CARD -> R.string.text_upload_back_old_id_card
                        DocumentTypeEnum.MILITARY_CARD -> R.string.text_upload_back_military_card
                        DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_upload_back_national_passport
                        DocumentTypeEnum.BORDER_CROSSING -> R.string.text_upload_back_border_crossing
                        DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_upload_back_diplomatic_id
                        DocumentTypeEnum.ASYLUM -> R.string.text_upload_back_asylum
                        DocumentTypeEnum.AADHAAR -> R.string.text_upload_back_aadhaar
                        DocumentTypeEnum.ADDRESS_CARD -> R.string.text_upload_front_address
                        DocumentTypeEnum.PAN_CARD -> R.string.text_upload_back_pan_card
                        DocumentTypeEnum.PHOTO_CARD -> R.string.text_upload_back_photo_card
                        DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_upload_back_proof_of_age_card
                        DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_upload_back_provisional_driver_license
                        DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_upload_back_social_security_card
                        DocumentTypeEnum.TRAVEL_CARD -> R.string.text_upload_back_travel_card
                        DocumentTypeEnum.VOTER_CARD -> R.string.text_upload_back_voter_card
                        DocumentTypeEnum.WORK_PERMIT -> R.string.text_upload_back_work_permit
                    }
                )

                "FACE" -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(R.string.text_upload_face)
                "UTILITY_BILL" -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(
                    R.string.text_upload_utility_bill
                )

                // Any step name not matched in this when, including this jsonName if it differs
                // from the step string, falls to the not-defined model, which carries only the
                // underscore-replaced name.
                Step.SECOND_UTILITY_BILL.jsonName -> {
                    UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(R.string.text_upload_second_utility_bill)
                }

                "PASSPORT_COVER" -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsDefined(
                    R.string.text_upload_passport_face
                )

                else -> UploadStepTextViewModel.IdentificationStepUploadTextViewModelStepIsNotDefined(
                    step.replace(
                        "_",
                        " "
                    )
                )
            },
            photoResultDetailsCardTitles = when (step) {
                "FRONT" -> PhotoResultDetailsCardTitlesViewModel(
                    photoResultCardTitle = R.string.header_uploaded_front,
                    photoResultCardTitleSecond = R.string.header_front
                )

                "BACK" -> PhotoResultDetailsCardTitlesViewModel(
                    photoResultCardTitle = R.string.header_uploaded_back,
                    photoResultCardTitleSecond = R.string.header_back
                )

                else -> PhotoResultDetailsCardTitlesViewModel(
                    photoResultCardTitle = R.string.header_uploaded_warning,
                    photoResultCardTitleSecond = null
                )
            },
            shouldShowUploadButton = if (sessionStore.getCurrentScreen()?.getCurrentStepIndex()?.let { index -> index < 0 } == true) {
                // Reached only when the current screen reports a negative step index; a missing
                // screen or a null index compares as null, not true, so the else branch decides
                // instead.
                false
            } else {
                // For configured steps, either boolean flag enables the button; a missing key or a
                // value that is not a BooleanValue counts as false.
                val screenStep = sessionStore.getCurrentScreen()?.getCurrentStep()
                if (screenStep is IdentificationStep.StepWithTexts) {
                    // Either upload flag of the step allows uploading
                    (screenStep.settings["canUpload"] as? SerializedValue.BooleanValue)?.value == true ||
                        (screenStep.settings["canUploadPDF"] as? SerializedValue.BooleanValue)?.value == true
                } else {
                    // Steps without configured texts fall back to the partner-wide canUpload flag.
                    userDetailsService.partnerInfo.canUpload
                }
            },
            isRectangleVisibleInCamera = isFrameVisible(sessionStore.getCurrentScreen()?.getCurrentStep()),
            canUploadPDFAdditionalStep = if (sessionStore.getCurrentScreen()?.getCurrentStepIndex()?.let { index -> index < 0 } == true) {
                // Same negative-index rule as shouldShowUploadButton: PDF upload is off whenever
                // the index is below zero.
                false
            } else {
                // PDF upload comes only from the step's canUploadPDF setting; unlike the upload
                // button, there is no partner-wide fallback.
                val screenStep = sessionStore.getCurrentScreen()?.getCurrentStep()
                if (screenStep is IdentificationStep.StepWithTexts) {
                    (screenStep.settings["canUploadPDF"] as? SerializedValue.BooleanValue)?.value
                        ?: false
                } else {
                    // A null or non-StepWithTexts current step never allows PDF upload.
                    false
                }
            },
            canUploadPictureAdditionalStep = if (sessionStore.getCurrentScreen()?.getCurrentStepIndex()?.let { index -> index < 0 } == true) {
                // Negative step index disables picture upload, matching the two flags above.
                false
            } else {
                // Reads only canUpload, so a step that allows PDF but not pictures still shows the
                // upload button while reporting false here.
                val screenStep = sessionStore.getCurrentScreen()?.getCurrentStep()
                if (screenStep is IdentificationStep.StepWithTexts) {
                    (screenStep.settings["canUpload"] as? SerializedValue.BooleanValue)?.value ?: false
                } else {
                    // Without configured step texts, picture upload is reported as not allowed.
                    false
                }
            }
        )
    }

    /**
     * Picks the subtitle resource for a side. Only ID_CARD, DRIVER_LICENSE, PASSPORT and
     * RESIDENCE_PERMIT get specific FRONT and BACK subtitles; other types get a generic one, and
     * FACE or unknown steps get document_side_title_front.
     */
    private fun getSideTitleResId(
        documentType: DocumentTypeEnum,
        currentSide: String,
    ): Int = if (currentSide == "PASSPORT_COVER") {
        // PASSPORT_COVER is settled before the when and returns the same resource for every
        // document type.
        R.string.documen_side_title_cover
    } else when (currentSide) {
        "FRONT" -> when (documentType) {
            // Types not listed here fall to title_document_step on the front side.
            DocumentTypeEnum.ID_CARD -> R.string.document_side_title_front
            DocumentTypeEnum.DRIVER_LICENSE -> R.string.document_side_title_front_driver_license
            DocumentTypeEnum.PASSPORT -> R.string.document_side_title_page
            DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.document_side_title_front_residence_permit
            else -> R.string.title_document_step
        }

        "BACK" -> when (documentType) {
            // On the back side, unlisted types fall to document_side_title_back_other instead.
            DocumentTypeEnum.ID_CARD -> R.string.document_side_title_back
            DocumentTypeEnum.DRIVER_LICENSE -> R.string.document_side_title_back_driver_license
            DocumentTypeEnum.PASSPORT -> R.string.document_side_title_page
            DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.document_side_title_back_residence_permit
            else -> R.string.document_side_title_back_other
        }

        "UTILITY_BILL" -> R.string.document_side_title_bill
        // Compared by jsonName, like the matching branches in buildStepState.
        Step.SECOND_UTILITY_BILL.jsonName -> R.string.text_second_utility_side
        else -> R.string.document_side_title_front
    }

    /**
     * Reads the step and documentType fields instead of taking arguments, so it only reflects a
     * call's inputs after buildStepState has stored them.
     */
    private fun buildTitle(): StepTextViewModel {
        // FRONT and BACK resolve a type-specific resource; other known steps use a fixed resource;
        // unknown steps return early from inside the when with the underscore-replaced name.
        val documentTypeResId = when (step) {
            "FRONT" -> when (documentType) {
                // No else branch here either: every DocumentTypeEnum value needs a front title
                // resource for this to compile.
                DocumentTypeEnum.ID_CARD -> R.string.text_id_card
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_residence_permit
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_driver_license
                DocumentTypeEnum.PASSPORT -> R.string.text_passport
                DocumentTypeEnum.VISA -> R.string.text_visa
                DocumentTypeEnum.OTHER -> R.string.text_other
                DocumentTypeEnum.OLD_ID_CARD -> R.string.text_old_id_card
                DocumentTypeEnum.MILITARY_CARD -> R.string.text_military_card
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_national_passport
                DocumentTypeEnum.BORDER_CROSSING -> R.string.text_border_crossing
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_diplomatic_id
                DocumentTypeEnum.ASYLUM -> R.string.text_asylum
                DocumentTypeEnum.AADHAAR -> R.string.text_aadhaar
                DocumentTypeEnum.ADDRESS_CARD -> R.string.text_address_card
                DocumentTypeEnum.PAN_CARD -> R.string.text_pan_card
                DocumentTypeEnum.PHOTO_CARD -> R.string.text_photo_card
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_proof_of_age_card
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_provisional_driver_license
                DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_social_security_card
                DocumentTypeEnum.TRAVEL_CARD -> R.string.text_travel_card
                DocumentTypeEnum.VOTER_CARD -> R.string.text_voter_card
                DocumentTypeEnum.WORK_PERMIT -> R.string.text_work_permit
            }

            "BACK" -> when (documentType) {
                // Back titles for every document type; as elsewhere, an unmapped new value stops
                // compilation.
                DocumentTypeEnum.ID_CARD -> R.string.text_back_id_card
                DocumentTypeEnum.RESIDENCE_PERMIT -> R.string.text_back_residence_permit
                DocumentTypeEnum.DRIVER_LICENSE -> R.string.text_back_driver_license
                DocumentTypeEnum.PASSPORT -> R.string.text_passport
                DocumentTypeEnum.VISA -> R.string.text_back_visa
                DocumentTypeEnum.OTHER -> R.string.text_back_other
                DocumentTypeEnum.OLD_ID_CARD -> R.string.text_back_old_id_card
                DocumentTypeEnum.MILITARY_CARD -> R.string.text_back_military_card
                DocumentTypeEnum.NATIONAL_PASSPORT -> R.string.text_back_national_passport
                DocumentTypeEnum.BORDER_CROSSING -> R.string.text_back_border_crossing
                DocumentTypeEnum.DIPLOMATIC_ID -> R.string.text_back_diplomatic_id
                DocumentTypeEnum.ASYLUM -> R.string.text_back_asylum
                DocumentTypeEnum.AADHAAR -> R.string.text_back_aadhaar
                DocumentTypeEnum.ADDRESS_CARD -> R.string.text_address_card
                DocumentTypeEnum.PAN_CARD -> R.string.text_back_pan_card
                DocumentTypeEnum.PHOTO_CARD -> R.string.text_back_photo_card
                DocumentTypeEnum.PROOF_OF_AGE_CARD -> R.string.text_back_proof_of_age_card
                DocumentTypeEnum.PROVISIONAL_DRIVER_LICENSE -> R.string.text_back_provisional_driver_license
                DocumentTypeEnum.SOCIAL_SECURITY_CARD -> R.string.text_back_social_security_card
                DocumentTypeEnum.TRAVEL_CARD -> R.string.text_back_travel_card
                DocumentTypeEnum.VOTER_CARD -> R.string.text_back_voter_card
                DocumentTypeEnum.WORK_PERMIT -> R.string.text_back_work_permit
            }

            "FACE" -> R.string.text_face
            "PASSPORT_COVER" -> R.string.text_passport_and_face
            "UTILITY_BILL" -> R.string.text_utility_bill
            // Matched by jsonName; if the incoming string differs, the step takes the else branch
            // and shows its raw name.
            Step.SECOND_UTILITY_BILL.jsonName -> R.string.text_second_utility_bill
            else -> return StepTextViewModel.StepNotDefinedTextViewModel(
                step.replace(
                    "_",
                    " "
                ), R.string.title_document_step
            )
        }

        // Pairs the title resource with the side subtitle. Example: step BACK with ID_CARD gives
        // text_back_id_card and document_side_title_back.
        return StepTextViewModel.StepDefinedResTextViewModel(
            documentTypeResId,
            getSideTitleResId(documentType, step)
        )
    }

    /**
     * Public, but it reads the stored documentType field, so a direct call uses the type from the
     * latest buildStepState call. It returns false for a null step and for any StepWithTexts.
     */
    fun isFrameVisible(currentStep: IdentificationStep?): Boolean {
        when (currentStep) {
            is IdentificationStep.StepWithTexts -> return false
            is IdentificationStep.SimpleStep -> {
                // The visibility setting is a sealed-style choice between hiding for everyone,
                // hiding per country and document type, or something else, which is treated as
                // visible.
                val documentFrameVisibility =
                    settings.gallazaUISettingsV2.documentFrameVisibility

                // Both utility bill steps and the global hidden setting turn the frame off before
                // any country check.
                if (currentStep.name == Step.UTILITY_BILL.jsonName || currentStep.name == Step.SECOND_UTILITY_BILL.jsonName || documentFrameVisibility is DocumentCameraFrameVisibility.HiddenForAllCountriesAndDocumentTypes) {
                    return false
                }

                // The country comes from the flow callback's countryISO; if there is no callback
                // or the country is not a key in the map, the frame stays visible.
                return if (documentFrameVisibility is DocumentCameraFrameVisibility.HiddenForSpecificCountriesAndDocumentTypes) {
                    val countryDocumentTypeMap =
                        documentFrameVisibility.countryDocumentMap

                    sessionStore.getCallback()?.let {
                        if (countryDocumentTypeMap.containsKey(it.countryISO)) {
                            // The frame is hidden only when the stored document type is listed for
                            // that country; a null list becomes empty and so keeps it visible.
                            // Example: map "LT" to [ID_CARD] with country LT hides for ID_CARD and
                            // shows for PASSPORT.
                            return !countryDocumentTypeMap[it.countryISO].orEmpty()
                                .contains(documentType)
                        }
                    }

                    true
                } else {
                    // Any visibility value other than the two hidden variants leaves the frame
                    // visible for simple steps.
                    true
                }
            }

            // No current step means no frame.
            null -> return false
        }

    }
}
