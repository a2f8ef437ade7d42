// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a dependency the SDK's
// builder must be given.
package component;

public interface ServiceSource {
}
