package results

/** Stores the identification results. */
class ResultsStoreUseCase
