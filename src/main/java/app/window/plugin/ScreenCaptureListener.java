/*
 * Runs the same flow as ScreenCaptureConsumer, but from the activity's screen-capture callback. It
 * uses the manager's telemetry task, its settings store, its own pair of keys and getStoredLimit
 * for the cap of 10. It returns before dispatch when a() is false, and it writes no log line.
 */
package app.window.plugin;

import android.app.Activity;

import app.events.DefaultProvider.StateCallback;
import app.events.DeviceInfo;
import app.events.SdkInitializer;
import app.events.SdkInstance;
import app.security.BaseTelemetryTask;
import app.security.CaptureDecision;
import app.security.KeyValueStore;
import app.security.Manager;
import app.security.SettingsCache;
import app.strings.StringCipher;

public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {
    /**
     * Called when a screen capture of the activity is detected.
     */
    @Override
    public void onScreenCaptured() {
        SdkInstance sdkInstance = Id.AppState.sdk;
        // A missing sdk throws, while a missing service at the next check returns without
        // recording anything.
        if (sdkInstance == null) {
            throw new IllegalStateException(
                    StringCipher.decrypt(
                            StringCipher.hexToBytes(
                                    "EF15F6E1BEC0998D8D16B87CB537E7CB6446B70B5987")));
        }
        
        SdkInitializer initializer = sdkInstance.service;
        if (initializer == null) return;

        Manager manager = initializer.manager;

        BaseTelemetryTask telemetryTask = manager.telemetry;

        long now = System.currentTimeMillis();
        SettingsCache cache = telemetryTask.settings;
        String resetTimeKey = StringCipher.decrypt(
                StringCipher.hexToBytes("D715E9E684D0DA969B53B860A978E1E16E49AA00"));
        KeyValueStore store = cache.store;
        String storedTime = store.get(resetTimeKey);
        // An absent time gives null and skips the reset; stored text that is not a number makes
        // Long.parseLong throw.
        Long lastResetTime = storedTime != null ? Long.parseLong(storedTime) : null;
        // Reset the count when the last attempt is more than a day old
        if (lastResetTime != null && now - lastResetTime > 86400000) {
            String resetCountValue = StringCipher.decrypt(
                    StringCipher.hexToBytes("8B")
            );
            store.put(StringCipher.decrypt(
                            StringCipher.hexToBytes("C817E8F7BECDCA8C91428970AE62FBCA6F5A")),
                    resetCountValue);
        }
        int maxCount = 10;
        // The count written below is getStoredLimit() + 1, so a limit of 9 allows one more submit
        // and makes the next call skip this block.
        if (cache.getStoredLimit() < maxCount) {
            String nowStr = String.valueOf(System.currentTimeMillis());

            // Update the last attempt time
            store.put(StringCipher.decrypt(
                            StringCipher.hexToBytes("D715E9E684D0DA969B53B860A978E1E16E49AA00")),
                    nowStr);

            // Increment the count
            int nextCount = cache.getStoredLimit() + 1;
            store.put(StringCipher.decrypt(
                            StringCipher.hexToBytes("C817E8F7BECDCA8C91428970AE62FBCA6F5A")),
                    String.valueOf(nextCount));

            String action = StringCipher.decrypt(
                    StringCipher.hexToBytes("CF06EFF7")
            );
            telemetryTask.submit(StringCipher.decrypt(
                    StringCipher.hexToBytes("DF11EEF7B8D7DC80")), action);
        }
        // The flags are read only after evaluate has run on this object.
        CaptureDecision decision = new CaptureDecision(false, true, true);

        // Casts assume the task's device is a DeviceInfo and its callback a StateCallback;
        // anything else throws ClassCastException.
        DeviceInfo deviceInfo = (DeviceInfo) telemetryTask.device;
        StateCallback stateCallback = (StateCallback) deviceInfo.callback;
        boolean isEnabled = stateCallback.provider.enabled;
        String bridgeKey = StringCipher.decrypt(
                StringCipher.hexToBytes("C817E8F7BECDCA8C9142"));

        telemetryTask.evaluate(bridgeKey, decision);

        if (decision.b()) {
            telemetryTask.report(bridgeKey, stateCallback.provider.enabled
                    ? null
                    : 1);
        }

        // When a() is false, the report step above may still have run.
        if (!decision.a()) return;
        deviceInfo.dispatch(stateCallback.provider.enabled
        ? null
        : 1, bridgeKey);
    }
}
