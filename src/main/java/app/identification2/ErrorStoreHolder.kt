/*
 * Wraps an ErrorStore and exposes its errorStream, which is read from the store on each access.
 */
package app.identification2

import storage.ErrorStore
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ErrorStoreHolder(
    val errorStore: ErrorStore,
) {
    val errorStream: BehaviorSubject<String> get() = errorStore.errorStream
}
