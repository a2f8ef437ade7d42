/*
 * Collects capture-request options under lock and gives each set or clear call a future. That
 * future completes once a capture result shows the camera used the new options. The apply step
 * runs on executor: replaceCompleter stores the request's completer and fails any earlier one. It
 * then asks the camera to update its session config, or defers that through pendingApply while the
 * control is inactive. getCurrentOptions stamps the live completer's hashCode into the options,
 * and CaptureResultListener completes that completer when a result carries the same number. When
 * setActive goes false, the outstanding completer is failed.
 */
package app.callbacks2;

import androidx.camera.camera2.impl.Camera2ImplConfig;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.Config;

import androidx.annotation.NonNull;

import androidx.camera.core.impl.utils.futures.Futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class Camera2Control {
    private final Camera2CameraControlImpl camera;
    private boolean active = false;
    /**
     * True when an apply step ran while the control was inactive. The next switch to active
     * performs the deferred updateSessionConfig and clears this flag.
     */
    private boolean pendingApply = false;
    final Object lock = new Object();
    private Camera2ImplConfig.Builder optionsBuilder = new Camera2ImplConfig.Builder();
    /**
     * The latest unfinished request, or null when none is outstanding. CaptureResultListener also
     * reads and clears it.
     */
    CallbackToFutureAdapter.Completer<Void> completer;
    private final CaptureResultListener listener = new CaptureResultListener(this);
    final Executor executor;

    public Camera2Control(@NonNull Camera2CameraControlImpl camera, @NonNull Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }

    @NonNull
    public final ListenableFuture<Void> setCaptureOptions(@NonNull Camera2Config config) {
        synchronized (lock) {
            // Merges into the existing options, so options absent from config stay from earlier
            // calls until clearCaptureOptions replaces the builder.
            for (Config.Option option : config.listOptions()) {
                optionsBuilder.getMutableConfig().insertOption(option, config.retrieveOption(option));
            }
        }
        // Cancelling the returned future does not cancel the internal one.
        return Futures.nonCancellationPropagating(CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> applyOptionsAsync(this, completer));
            return "addCaptureRequestOptions";
        }));
    }

    @NonNull
    public final ListenableFuture<Void> clearCaptureOptions() {
        synchronized (lock) {
            optionsBuilder = new Camera2ImplConfig.Builder();
        }
        return Futures.nonCancellationPropagating(CallbackToFutureAdapter.getFuture(completer -> {
            executor.execute(() -> applyOptions(this, completer));
            return "clearCaptureRequestOptions";
        }));
    }

    @NonNull
    public final Camera2ImplConfig getCurrentOptions() {
        synchronized (lock) {
            if (completer != null) {
                // The tag is stamped into the live builder, so every later build carries it too.
                optionsBuilder.getMutableConfig().insertOption(Camera2ImplConfig.CAPTURE_REQUEST_TAG_OPTION, completer.hashCode());
            }
            return optionsBuilder.build();
        }
    }

    @NonNull
    public final CaptureResultListener getCaptureCallback() {
        return listener;
    }

    public final void setActive(boolean active) {
        Runnable activeRunnable = () -> setActiveState(this, active);
        executor.execute(activeRunnable);
    }

    public static void setActiveState(Camera2Control self, boolean onActiveStateChanged) {
        // Repeating the current value changes nothing. Example: while inactive with pendingApply
        // true, setActive(true) runs updateSessionConfig once and clears pendingApply. A later
        // setActive(false) fails any outstanding completer.
        if (self.active == onActiveStateChanged) {
            return;
        }
        self.active = onActiveStateChanged;

        if (self.active) {
            if (self.pendingApply) {
                self.camera.updateSessionConfig();
                self.pendingApply = false;
            }
        } else {
            if (self.completer != null) {
                self.completer.setException(new CameraControl.OperationCanceledException("The camera control has became inactive."));
                self.completer = null;
            }
        }
    }

    public static void applyOptionsAsync(Camera2Control self, CallbackToFutureAdapter.Completer completer) {
        self.replaceCompleter(completer);
    }

    public static void applyOptions(Camera2Control self, CallbackToFutureAdapter.Completer completer) {
        self.replaceCompleter(completer);
    }

    // Installs the new completer and fails the one it replaces
    private void replaceCompleter(CallbackToFutureAdapter.Completer<Void> newCompleter) {
        pendingApply = true;
        CallbackToFutureAdapter.Completer<Void> previousCompleter = completer != null ? completer : null;

        completer = newCompleter;
        if (active) {
            camera.updateSessionConfig();
            pendingApply = false;
        }

        // The old completer is failed only after the new one is installed, so only the newest
        // request can still succeed. A superseded future ends with OperationCanceledException.
        if (previousCompleter != null) {
            previousCompleter.setException(new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options."));
        }
    }
}
