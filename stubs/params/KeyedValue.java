// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a named parameter of a request.
package params;

public interface KeyedValue<T> {
    String getKey();

    T getValue();
}
