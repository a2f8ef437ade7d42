package app.identification.titles

/**
 * Sealed, so a when must handle both cases: a resource-id title and a preformatted string title.
 */
sealed class UploadStepTextViewModel {
    /**
     * @param resTitle - title resource id
     */
    data class IdentificationStepUploadTextViewModelStepIsDefined(
        val resTitle: Int,
    ) : UploadStepTextViewModel()

    /**
     * @param customFormattedUnknownStepTitle - formatted title of a step that is not defined
     */
    data class IdentificationStepUploadTextViewModelStepIsNotDefined(
        val customFormattedUnknownStepTitle: String,
    ) : UploadStepTextViewModel()
}
