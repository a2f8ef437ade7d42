// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the reporter of what its probes log (to Android's log here; there is no server).
package app.device;

import android.util.Log;

public class TelemetryReporter implements EventReporter {
    public void report(probe.LogLevel level, String message, int flags) {
        Log.println(level == probe.LogLevel.Warning ? Log.WARN : Log.INFO, "Fingerprint", message + " (" + flags + ")");
    }
}
