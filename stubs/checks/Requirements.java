// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): its builders' checks.
package checks;

public final class Requirements {
    public static void requireSet(final Class<?> type, final Object value) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
