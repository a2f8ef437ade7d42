/*
 * Passes true only for uploaded results when the store holds no previous data.
 */
package app.gallaza

class UploadedFilter(private val owner: DocumentAnalysisInteractor) : (Boolean) -> Boolean {
    override fun invoke(isUploaded: Boolean): Boolean {
        return isUploaded && !owner.documentAnalyzationStore.hasPreviousData()
    }
}
