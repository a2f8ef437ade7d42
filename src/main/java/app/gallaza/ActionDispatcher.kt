/*
 * Posts a Loading analysis state to the owner view model when invoked; the given Disposable is
 * ignored.
 */
package app.gallaza

import io.reactivex.rxjava3.disposables.Disposable
import app.gallaza.flow.DocumentAnalyzationViewModel
import app.flow3.ProcessResult

class ActionDispatcher(private val owner: DocumentAnalyzationViewModel) : (Disposable) -> Unit {
    override fun invoke(value: Disposable) {
        owner.postAnalyzationState(ProcessResult.Loading)
    }
}
