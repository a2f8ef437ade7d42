package app.gallaza

import app.gallaza.flow.DocumentAnalyzationViewModel
import df.b_2
import app.flow3.ProcessResult

class ActionDispatcher(private val owner: DocumentAnalyzationViewModel) : (b_2) -> Unit {
    /**
     * The emitted value is ignored; any emission posts Loading.
     */
    override fun invoke(value: b_2) {
        owner.postAnalyzationState(ProcessResult.Loading)
    }
}
