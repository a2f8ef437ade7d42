package app.callbacks2;

import camera2.CaptureConfig;

import camera.CameraController;

import cameraconfig.OptionSet;

import androidx.annotation.NonNull;

import asyncutil.FutureUtils;

import futures.FutureBridge;

import pending.PendingResult;

import java.util.concurrent.Executor;

/**
 * Holds pending capture options and the completer of the latest apply. optionsBuilder is only
 * swapped or read under lock.
 */
public final class Camera2Control {
    private final CameraController camera;
    private boolean active = false;
    /**
     * Set when options change while inactive, so the session update runs once the control becomes
     * active.
     */
    private boolean pendingApply = false;
    final Object lock = new Object();
    private CaptureConfig.Builder optionsBuilder = new CaptureConfig.Builder();
    /**
     * At most one completer is pending. Its hashCode tags the next request so
     * CaptureResultListener can complete it.
     */
    FutureBridge.Completion<Void> completer;
    private final CaptureResultListener listener = new CaptureResultListener(this);
    final Executor executor;

    public Camera2Control(@NonNull CameraController camera, @NonNull Executor executor) {
        this.camera = camera;
        this.executor = executor;
    }

    @NonNull
    public final PendingResult<Void> setCaptureOptions(@NonNull Camera2Config config) {
        synchronized (lock) {
            // Options accumulate across calls until clearCaptureOptions replaces the builder.
            for (OptionSet.Item option : config.listItems()) {
                optionsBuilder.getConfig().insert(option, config.retrieve(option));
            }
        }
        return FutureUtils.nonCancelling(FutureBridge.getFuture(new SwitchingListener(this, 0)));
    }

    @NonNull
    public final PendingResult<Void> clearCaptureOptions() {
        synchronized (lock) {
            optionsBuilder = new CaptureConfig.Builder();
        }
        return FutureUtils.nonCancelling(FutureBridge.getFuture(new CallbackAdapter(this, 0)));
    }

    @NonNull
    public final CaptureConfig getCurrentOptions() {
        synchronized (lock) {
            if (completer != null) {
                // The tag is written into the builder itself, so it also stays in later builds.
                optionsBuilder.getConfig().insert(CaptureConfig.TAG_OPTION, completer.hashCode());
            }
            return optionsBuilder.build();
        }
    }

    @NonNull
    public final CaptureResultListener getCaptureCallback() {
        return listener;
    }

    public final void setActive(boolean active) {
        // The state change runs on the executor, not on the caller's thread.
        Runnable activeRunnable = () -> setActiveState(this, active);
        executor.execute(activeRunnable);
    }

    public static void setActiveState(Camera2Control self, boolean onActiveStateChanged) {
        // Repeating the current state does nothing, so a pending apply is neither rerun nor
        // cancelled.
        if (self.active == onActiveStateChanged) {
            return;
        }
        self.active = onActiveStateChanged;

        if (self.active) {
            if (self.pendingApply) {
                self.camera.updateSession();
                self.pendingApply = false;
            }
        } else {
            // Going inactive fails the pending completer and drops it.
            if (self.completer != null) {
                self.completer.setError(new app.log.CameraOps.CanceledException("The camera control has became inactive."));
                self.completer = null;
            }
        }
    }

    public static void applyOptionsAsync(Camera2Control self, FutureBridge.Completion completer) {
        self.replaceCompleter(completer);
    }

    public static void applyOptions(Camera2Control self, FutureBridge.Completion completer) {
        self.replaceCompleter(completer);
    }

    // Installs the new completer and fails the one it replaces
    private void replaceCompleter(FutureBridge.Completion<Void> newCompleter) {
        pendingApply = true;
        FutureBridge.Completion<Void> previousCompleter = completer != null ? completer : null;

        completer = newCompleter;
        // When inactive, pendingApply stays true until setActiveState(true) runs the update.
        if (active) {
            camera.updateSession();
            pendingApply = false;
        }

        // The replaced completer fails only after the new one is installed and any update is
        // requested.
        if (previousCompleter != null) {
            previousCompleter.setError(new app.log.CameraOps.CanceledException("Camera2CameraControl was updated with new options."));
        }
    }
}
