// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the settings its probes are built with.
package app.device;

public class ProbeConfig {
}
