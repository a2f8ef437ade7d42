// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a provider that builds its instance from other providers.
package factory;

public interface ProviderFactory extends provision.InstanceProvider {
}
