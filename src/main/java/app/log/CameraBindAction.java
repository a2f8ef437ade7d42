/*
 * Session state listener that, on every change, calls the static q_2.S with a camera, a camera id,
 * use case options and a connection status, all fixed at construction.
 */
package app.log;

import cameraimpl.ConnectionStatus;
import cameraimpl.SessionState;

public final class CameraBindAction implements SessionState.ChangeListener {
    public final androidx.camera.core.q_2 camera;
    public final String cameraId;
    public final cameraimpl.UseCaseOptions config;
    public final ConnectionStatus sessionConfig;

    public CameraBindAction(androidx.camera.core.q_2 camera, String cameraId, cameraimpl.UseCaseOptions config, ConnectionStatus sessionConfig) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.config = config;
        this.sessionConfig = sessionConfig;
    }

    @Override // cameraimpl.SessionState.ChangeListener
    public final void onChanged(SessionState sessionState) {
        // The incoming sessionState is not passed on, so each notification makes the same call.
        androidx.camera.core.q_2.S(this.camera, this.cameraId, this.config, this.sessionConfig);
    }
}
