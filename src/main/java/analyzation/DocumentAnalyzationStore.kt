package analyzation

/**
 * What the analysis of the current document has stored: the front side's processing id and
 * whether its fetch failed. While analysis is not required, results that arrive count as
 * cancelled.
 */
class DocumentAnalyzationStore {

    private var analysisRequired = true
    private var frontProcessingId: String? = null
    private var fetchFailed = false

    /** Requiring analysis again drops the stored id, so the next capture is fetched anew. */
    fun setAnalysisRequired(required: Boolean) {
        analysisRequired = required
        if (required) frontProcessingId = null
    }

    fun setFrontProcessingId(id: String) {
        frontProcessingId = id
    }

    fun setFetchFailed(failed: Boolean) {
        fetchFailed = failed
    }

    fun clear() {
        frontProcessingId = null
        fetchFailed = false
    }

    /** True once a non-empty processing id is stored. */
    fun isProcessed(): Boolean = !frontProcessingId.isNullOrEmpty()

    fun isCancelled(): Boolean = !analysisRequired

    /** True when an analysis response was stored, even one whose fetch failed. */
    fun hasPreviousData(): Boolean = frontProcessingId != null
}
