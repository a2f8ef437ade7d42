package app.callbacks2;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;

import androidx.camera.core.impl.TagBundle;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.hardware.camera2.TotalCaptureResult;

// Completes the pending options update once a capture result carries its tag
public final class CaptureResultListener implements Camera2CameraControlImpl.CaptureResultListener {
    public final Camera2Control control;

    public CaptureResultListener(Camera2Control control) {
        this.control = control;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult response) {
        Camera2Control camera2Control = this.control;

        // Check if the capture request is for updating options
        CallbackToFutureAdapter.Completer<Void> completer = null;
        // The completer's hashCode is the id that getCurrentOptions writes into the options. A
        // result carrying the same id shows those options reached a capture request.
        if (camera2Control.completer != null) {
            Object tag = response.getRequest().getTag();
            if (tag instanceof TagBundle) {
                Integer optionId = (Integer) ((TagBundle) tag).getTag("Camera2CameraControl");
                if (optionId != null && optionId.equals(camera2Control.completer.hashCode())) {
                    // Detected capture request for options, marks update as complete.
                    completer = camera2Control.completer;
                    // The field is cleared before completing, so a later matching result cannot
                    // complete the same completer twice.
                    camera2Control.completer = null;
                }
            }
        }
        if (completer != null) {
            // Completion happens only when this result matched the pending completer.
            completer.set(null);
        }

        return false;
    }
}
