// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a holder of keys.
package app.device;

public interface KeySource {
}
