/*
 * Ignores its Boolean argument and returns the owner's new analysis pipeline.
 */
package app.gallaza

class ForwardResult(private val owner: DocumentAnalysisInteractor) : (Boolean) -> Any? {
    override fun invoke(it: Boolean): Any? {
        return DocumentAnalysisInteractor.createAnalysisPipeline(owner)
    }
}
