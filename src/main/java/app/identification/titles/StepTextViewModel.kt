package app.identification.titles

/**
 * A when over this sealed class must cover all three cases. Defined steps carry resource ids or
 * plain strings. A step that is not defined pairs a preformatted title string with a description
 * resource id.
 */
sealed class StepTextViewModel {
    /**
     * Step that title which are defined in resources
     * @param resTitle - title resource id
     * @param resDescriptionFullPart - res descriptions id
     */
    data class StepDefinedResTextViewModel(
        val resTitle: Int,
        var resDescriptionFullPart: Int
    ) : StepTextViewModel()

    /**
     * @param resTitle title of a view
     * @param resDescriptionFullPart description of a view
     */
    data class StepDefinedAdditionalTextViewModel(
        val resTitle: String,
        val resDescriptionFullPart: String,
    ) : StepTextViewModel()

    /**
     * @param customFormattedUnknownStepTitle - formatted title of a step that is not defined
     * @param customFormattedUnknownStepDescription - description value of a step that is not defined
     */
    data class StepNotDefinedTextViewModel(
        val customFormattedUnknownStepTitle: String,
        val customFormattedUnknownStepDescription: Int
    ) : StepTextViewModel()
}
