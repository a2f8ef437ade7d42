package app.gallaza

class ErrorHandler(private val owner: DocumentAnalysisInteractor) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Every error goes to userDetailsService, whatever its type.
        owner.userDetailsService.onError(e)
    }
}
