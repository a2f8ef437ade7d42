/*
 * Holds the display state for the current identification step: frame ratio, instruction, step
 * name, title variants, and flags for the upload button, rectangle overlay and additional-step
 * upload types.
 */
package app.identification.titles

import com.gallaza.gallazaSdk.idenfycore.presentation.models.InstructionEnum

/**
 * Only cameraSessionTitleV2 is a var, so it alone can be reassigned in place.
 */
data class CurrentStepUIViewModel(
    val documentCameraFrameRatio: Float,
    val instructionEnum: InstructionEnum,
    val currentStep: String,
    var cameraSessionTitleV2: StepTextViewModel,
    val documentResultTitleV2: StepTextViewModel,
    val uploadSessionTitleV2: UploadStepTextViewModel,
    val photoResultDetailsCardTitles: PhotoResultDetailsCardTitlesViewModel,
    val shouldShowUploadButton: Boolean,
    val isRectangleVisibleInCamera: Boolean,
    val canUploadPDFAdditionalStep: Boolean,
    val canUploadPictureAdditionalStep: Boolean,
)
