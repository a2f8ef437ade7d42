/*
 * Returns the camera ID of the wrapped CameraInfoInternal, asking it again on every call.
 */
package app.callbacks2;

import androidx.camera.core.impl.CameraInfoInternal;

import androidx.annotation.NonNull;

public final class CameraIdProvider {
    private final CameraInfoInternal cameraInfo;

    public CameraIdProvider(@NonNull CameraInfoInternal cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @NonNull
    public final String getCameraId() {
        return cameraInfo.getCameraId();
    }
}
