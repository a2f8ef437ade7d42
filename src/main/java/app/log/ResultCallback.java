package app.log;

/**
 * Image queue listener that passes the queue that fired, along with the t_2 fixed at construction,
 * to the static t_2.g.
 */
public final class ResultCallback implements cameraimpl.ImageQueue.Listener {
    public final androidx.camera.core.t_2 camera;

    public ResultCallback(androidx.camera.core.t_2 camera) {
        this.camera = camera;
    }

    @Override // cameraimpl.ImageQueue.Listener
    public final void onImageAvailable(cameraimpl.ImageQueue imageQueue) {
        androidx.camera.core.t_2.g(this.camera, imageQueue);
    }
}
