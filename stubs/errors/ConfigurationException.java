// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a fault in how it is set up.
package errors;

public final class ConfigurationException extends RuntimeException {
    public ConfigurationException(final String message) {
        super(message);
    }
}
