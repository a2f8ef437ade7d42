package app.gallaza

import io.reactivex.rxjava3.disposables.Disposable
import app.gallaza.flow.DocumentAnalyzationViewModel
import Disposable
import app.flow3.ProcessResult

class ActionDispatcher(private val owner: DocumentAnalyzationViewModel) : (b_2) -> Unit {
    /**
     * The emitted value is ignored; any emission posts Loading.
     */
    override fun invoke(value: b_2) {
        owner.postAnalyzationState(ProcessResult.Loading)
    }
}
