// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the outcome of a probe.
package app.device;

public interface Outcome {
}
