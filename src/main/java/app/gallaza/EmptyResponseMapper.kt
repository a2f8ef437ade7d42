/*
 * Maps a response to SyncState: an empty frontProcessingId gives Done, any other value gives
 * Waiting.
 */
package app.gallaza

import app.flow3.SyncState
import documentconfig.DocumentConfig

object EmptyResponseMapper : (DocumentConfig) -> SyncState {
  override fun invoke(response: DocumentConfig): SyncState {
    return if (response.frontProcessingId.isEmpty()) SyncState.Done else SyncState.Waiting
  }
}
