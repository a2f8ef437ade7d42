// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a probe whose source is not available on this device.
package app.device;

final class ProbeUnavailableException extends ProbeFailure {
    ProbeUnavailableException(final String m) {
        super(-1, m, "-1");
    }
}
