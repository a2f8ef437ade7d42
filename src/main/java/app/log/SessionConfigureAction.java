/*
 * Session state listener that, on each change, calls the static v_2.S with a camera, a camera id,
 * output options and a connection status captured at construction.
 */
package app.log;

import cameraimpl.ConnectionStatus;
import cameraimpl.SessionState;

public final class SessionConfigureAction implements SessionState.ChangeListener {
    public final androidx.camera.core.v_2 camera;
    public final String cameraId;
    public final cameraimpl.OutputOptions config;
    public final ConnectionStatus sessionConfig;

    public SessionConfigureAction(androidx.camera.core.v_2 camera, String cameraId, cameraimpl.OutputOptions config, ConnectionStatus sessionConfig) {
        this.camera = camera;
        this.cameraId = cameraId;
        this.config = config;
        this.sessionConfig = sessionConfig;
    }

    @Override // cameraimpl.SessionState.ChangeListener
    public final void onChanged(SessionState sessionState) {
        // The sessionState argument is ignored, so every notification repeats the same call.
        androidx.camera.core.v_2.S(this.camera, this.cameraId, this.config, this.sessionConfig);
    }
}
