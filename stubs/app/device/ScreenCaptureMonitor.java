// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the count of the screen captures seen.
package app.device;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScreenCaptureMonitor {
    public static final AtomicInteger captureCount = new AtomicInteger();
}
