/*
 * Reports the device's API level, Build.VERSION.SDK_INT, as a decimal string for the SDK_INT
 * probe, for example "33" on Android 13.
 */
package app.device;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.Serializable;

final class SdkVersionProbe extends ComputeTask {
    SdkVersionProbe() {
        super(probe.ProbeType.SDK_INT);
    }

    @NonNull
    @Override
    protected final Serializable computeValue() throws ProbeFailure {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
