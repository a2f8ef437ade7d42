package app.gallaza

class ErrorHandler(private val owner: DocumentAnalysisInteractor) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Every error goes to the error handler, whatever its type.
        owner.errorHandler.onError(e)
    }
}
