// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the store of the values its probes read, kept for a time.
package app.device;

public interface DeviceIdClient {
    Object read(probe.ProbeType key, long duration);

    void write(probe.ProbeType key, Object value);
}
