// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a supplier with no value.
package app.device;

public class EmptyValueSupplier implements ValueSupplier {
}
