package app.gallaza.flow

import kotlinx.coroutines.CoroutineScope

abstract class BaseViewState {
    /**
     * Coroutine scope held by this state.
     */
    var viewState: CoroutineScope? = null
}
