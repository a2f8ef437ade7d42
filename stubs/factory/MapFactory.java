// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a provider of a map of instances.
package factory;

public interface MapFactory extends provision.InstanceProvider {
}
