/*
 * Image queue listener that forwards to another listener, passing its stored w_2 target instead of
 * the queue that fired.
 */
package app.log;

public final class ChainedResultCallback implements cameraimpl.ImageQueue.Listener {
    public final cameraimpl.ImageQueue.Listener callback;
    public final androidx.camera.core.w_2 target;

    public ChainedResultCallback(androidx.camera.core.w_2 target, cameraimpl.ImageQueue.Listener callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override // cameraimpl.ImageQueue.Listener
    public final void onImageAvailable(cameraimpl.ImageQueue imageQueue) {
        androidx.camera.core.w_2 current = this.target;
        // getClass throws NullPointerException here if target is null, before the callback runs.
        current.getClass();
        this.callback.onImageAvailable(current);
    }
}
