/*
 * On the value 1, runs a daily-reset, capped bookkeeping step in a key-value store, then lets a
 * CaptureDecision choose whether to report and dispatch. Control passes from the shared sdk field
 * through its service and manager to the probe task, whose config store holds a last-attempt time
 * and a count. After evaluate fills the decision, b() gates report and a() gates dispatch, each
 * given null when the provider is enabled and 1 otherwise.
 */
package app.window.plugin;

import app.security.CaptureDecision;
import app.security.GatedProbeTask;
import app.security.KeyValueStore;
import app.security.Manager;
import app.security.SettingsCache;
import app.events.DefaultProvider.StateCallback;
import app.events.DeviceInfo;
import app.events.SdkInitializer;
import app.events.SdkInstance;
import app.strings.StringCipher;

import io.flutter.Log;

import java.util.function.Consumer;

public final class ScreenCaptureConsumer implements Consumer<Integer> {
    @Override
    public void accept(Integer integer) {
        // A value of 1 signals that screen recording was detected
        if (integer != null && integer == 1) {
            SdkInstance sdkInstance = Id.AppState.sdk;
            // An unset sdk is treated as a setup error and throws, while an unset service just
            // returns.
            if (sdkInstance == null) {
                throw new IllegalStateException(
                        StringCipher.decrypt(
                                StringCipher.hexToBytes("EF15F6E1BEC0998D8D16B87CB537E7CB6446B70B5987")));            }

            SdkInitializer initializer = sdkInstance.service;
            if (initializer == null) return;

            Manager manager = initializer.manager;

            GatedProbeTask telemetryTask = manager.probe;

            long now = System.currentTimeMillis();
            SettingsCache cache = telemetryTask.config;
            String resetTimeKey = StringCipher.decrypt(
                    StringCipher.hexToBytes("D715E9E684D1DC879144B27AAF70CADA6B5CBB"));
            KeyValueStore store = cache.store;
            String storedTime = store.get(resetTimeKey);
            // A missing entry yields null and skips the reset; a non-numeric entry makes
            // Long.parseLong throw NumberFormatException.
            Long lastResetTime = storedTime != null ? Long.parseLong(storedTime) : null;
            // Reset the count when the last attempt is more than a day old
            if (lastResetTime != null && now - lastResetTime > 86400000) {
                String resetCountValue = StringCipher.decrypt(StringCipher.hexToBytes("8B"));
                store.put(StringCipher.decrypt(
                        StringCipher.hexToBytes("C911F9FDA9C7D08A9969B57CB479E1DB78")), resetCountValue);
            }
            int maxCount = 10;
            // With a stored value of 9, 9 < 10 lets one more submit through and writes 10, so
            // later calls skip this block until the reset runs.
            if (cache.getStoredVersion() < maxCount) {
                String nowStr = String.valueOf(System.currentTimeMillis());

                // Update the last attempt time
                store.put(StringCipher.decrypt(
                                StringCipher.hexToBytes("D715E9E684D1DC879144B27AAF70CADA6B5CBB")),
                        nowStr);

                // Increment the count
                int nextCount = cache.getStoredVersion() + 1;
                store.put(StringCipher.decrypt(
                                StringCipher.hexToBytes("C911F9FDA9C7D08A9969B57CB479E1DB78")),
                        String.valueOf(nextCount));

                String action = StringCipher.decrypt(
                        StringCipher.hexToBytes("CF06EFF7")
                );
                telemetryTask.submit(StringCipher.decrypt(
                        StringCipher.hexToBytes("DF11EEF7B8D7DC80")), action);
            }

            // evaluate may change these starting flags, so a() and b() are read only after it
            // returns.
            CaptureDecision decision = new CaptureDecision(false, true, true);

            // Both casts throw ClassCastException if the handle or callback is of another type.
            DeviceInfo deviceInfo = (DeviceInfo) telemetryTask.handle;
            StateCallback stateCallback = (StateCallback) deviceInfo.callback;
            boolean isEnabled = stateCallback.provider.enabled;

            String bridgeKey = StringCipher.decrypt(
                    StringCipher.hexToBytes("C817E8F7BECDEB819D59A477A879F2"));

            telemetryTask.evaluate(bridgeKey, decision);

            if (decision.b()) {
                telemetryTask.report(bridgeKey, stateCallback.provider.enabled
                        ? null
                        : 1);
            }

            if (decision.a()) {
                deviceInfo.dispatch(stateCallback.provider.enabled
                        ? null
                        : 1, bridgeKey);
            }

            // Logged for every value of 1 that gets past the sdk and service checks, whether or
            // not the cap blocked submit.
            Log.e("ScreenProtector", "Screen recording detected");
        }
    }
}
