/*
 * Pairs an upload step with its status, which stays mutable for in-place updates.
 */
package results

import com.gallaza.gallazaSdk.idenfycore.networking.Status

data class BackgroundPhotosUploadingStatus(
    val step: String,
    var status: Status
)
