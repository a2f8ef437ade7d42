package results

/** Handles the identification results. */
class ResultsHandlerUseCase
