package storage

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Holds the code of the error that ends the flow. Each stored code is also pushed onto
 * [errorStream], which the error screen turns into a shown error.
 */
class ErrorStore {
    val errorStream: BehaviorSubject<String> = BehaviorSubject.create()

    /** The last stored code; setting one emits it on [errorStream]. */
    var errorStore: String?
        get() = errorStream.value
        set(value) {
            if (value != null) errorStream.onNext(value)
        }

    /** Stores [code] the same way as setting [errorStore]. */
    fun add(code: String) {
        errorStore = code
    }
}
