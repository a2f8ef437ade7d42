// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the suppliers of values, by the class of value.
package app.device;

import java.util.Map;

public class SettingsStore {
    private final Map<Class<?>, ValueSupplier> suppliers;

    public SettingsStore(Map<Class<?>, ValueSupplier> suppliers) {
        this.suppliers = suppliers;
    }
}
