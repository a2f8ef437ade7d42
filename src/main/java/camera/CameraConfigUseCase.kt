package camera

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.CameraXPhotoTakingType
import java.util.concurrent.ExecutorService

/** The camera configuration for the capture screens. */
class CameraConfigUseCase {
    /**
     * Runs frame analysis; a capture screen creates it when it starts the camera and shuts it down
     * when it releases the camera.
     */
    var cameraExecutor: ExecutorService? = null

    /**
     * Whether a document photo is a saved picture or a frame taken from analysis.
     */
    var photoTakingType: CameraXPhotoTakingType = CameraXPhotoTakingType.WITH_PICTURE
}
