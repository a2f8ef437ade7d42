/*
 * Sealed state whose cases include the objects Waiting and Done.
 */
package app.flow3

sealed class SyncState {
    object Done : SyncState()
    object Waiting : SyncState()
}
