// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a probe that reads
// one kind of value of this device.
package app.device;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class ComputeTask {
    @NonNull
    final probe.ProbeType type;

    ComputeTask(@NonNull final probe.ProbeType type) {
        this.type = type;
    }

    public Serializable getValue() throws ProbeFailure {
        return computeValue();
    }

    @NonNull
    protected abstract Serializable computeValue() throws ProbeFailure;
}
