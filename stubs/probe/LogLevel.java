// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the levels of what its probes log.
package probe;

public enum LogLevel {
    Info,
    Warning
}
