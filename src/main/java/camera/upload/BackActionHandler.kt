package camera.upload

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum

/**
 * Decides where back navigation leads from a camera session.
 */
interface BackActionHandler {
    fun resolveBackAction(): HandleBackActionFromCameraSessionEnum
}
