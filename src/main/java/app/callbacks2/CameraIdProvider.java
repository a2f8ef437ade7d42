package app.callbacks2;

import camera.CameraDetails;

import androidx.annotation.NonNull;

public final class CameraIdProvider {
    private final CameraDetails cameraInfo;

    public CameraIdProvider(@NonNull CameraDetails cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @NonNull
    public final String getCameraId() {
        // Reads the id from cameraInfo on every call; nothing is cached here.
        return cameraInfo.getCameraId();
    }
}
