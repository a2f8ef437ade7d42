// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a supplier of one probe value.
package app.device;

public interface ValueSupplier {
}
