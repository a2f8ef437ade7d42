// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the holder of a scope that a safe runner runs in.
package scope;

public interface ScopeHolder<T> {
}
