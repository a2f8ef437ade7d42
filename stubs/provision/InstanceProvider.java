// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the provider of one instance.
package provision;

public interface InstanceProvider<T> {
    T get();
}
