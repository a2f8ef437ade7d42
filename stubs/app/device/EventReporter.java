// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the reporter of its events.
package app.device;

public interface EventReporter {
}
