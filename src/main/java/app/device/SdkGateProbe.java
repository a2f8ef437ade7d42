/*
 * Probe for LEGACY_VALUE that never produces a value: computeValue always throws
 * UnsupportedProbeException, and the context argument is not kept.
 */
package app.device;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;

final class SdkGateProbe extends ComputeTask {
    SdkGateProbe(@NonNull Context context) {
        super(probe.ProbeType.LEGACY_VALUE);
    }

    @Override
    @NonNull
    protected Serializable computeValue() throws ProbeFailure {
        throw new UnsupportedProbeException("Build.VERSION.SDK_INT >= Build.VERSION_CODES.O");
    }
}
