package analysis

/** Where the document analysis stands, as its screen shows it. */
sealed class AnalysisResult {
    object Loading : AnalysisResult()
    object Failed : AnalysisResult()
    object Finished : AnalysisResult()
}
