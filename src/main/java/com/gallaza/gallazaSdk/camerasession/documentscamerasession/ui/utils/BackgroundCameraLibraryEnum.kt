/*
 * Lists two camera library choices: CameraX and Fotoapparat.
 */
package com.gallaza.gallazaSdk.camerasession.documentscamerasession.ui.utils

enum class BackgroundCameraLibraryEnum {
    CAMERAX, FOTOAPPARAT
}
