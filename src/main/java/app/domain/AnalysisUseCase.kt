package app.domain

/** Analyses the document again after the first capture (a retake); the main view model's after-initial use case. */
interface AnalysisUseCase
