/*
 * ProbeFailure thrown when no installer package name is found; it wraps the message with the fixed
 * arguments 0 and "0".
 */
package app.device;

final class NullPackageException extends ProbeFailure {

    NullPackageException(final String m) {
        super(0, m, "0");
    }
}
