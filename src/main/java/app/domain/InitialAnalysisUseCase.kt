package app.domain

/** Follows the analysis of the document's first capture; the main view model's documentAnalysisUseCase. */
interface InitialAnalysisUseCase
