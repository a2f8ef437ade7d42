/*
 * Contract for starting a session with a token, tracking work in the caller's disposable.
 */
package identification2

import io.reactivex.rxjava3.disposables.CompositeDisposable

interface StartSessionHandler {

    fun startSession(
        authToken: String,
        compositeDisposable: CompositeDisposable,
        callback: (Boolean) -> Unit
    )
}
