/*
 * Returns the first constant whose status equals the input; null or unmatched input gives
 * NOT_STARTED.
 */
package gallaza.mappers

import com.gallaza.gallazaSdk.core.domain.models.GallazaProcessingStatus

object ProcessingStatusMapper {
    @JvmStatic
    fun findProcessingStatus(status: String?): GallazaProcessingStatus {
        return GallazaProcessingStatus.values().find { it.status == status } ?: GallazaProcessingStatus.NOT_STARTED
    }
}
