// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a probe this device can't run.
package app.device;

final class UnsupportedProbeException extends ProbeFailure {
    UnsupportedProbeException(final String m) {
        super(-1, m, "-1");
    }
}
