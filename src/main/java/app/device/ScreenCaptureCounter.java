/*
 * Increments the shared ScreenCaptureMonitor.captureCount each time the system reports a screen
 * capture.
 */
package app.device;

import android.app.Activity;

final class ScreenCaptureCounter implements Activity.ScreenCaptureCallback {
    @Override
    public void onScreenCaptured() {
        ScreenCaptureMonitor.captureCount.getAndIncrement();
    }
}
