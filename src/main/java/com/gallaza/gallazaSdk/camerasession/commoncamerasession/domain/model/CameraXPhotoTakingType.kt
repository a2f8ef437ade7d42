/*
 * Lists two photo-taking modes, WITH_FRAMES and WITH_PICTURE, with no data of their own.
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

enum class CameraXPhotoTakingType {
    WITH_FRAMES,
    WITH_PICTURE
}
