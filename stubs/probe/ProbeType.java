// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the kinds of value
// its probes read, each with the class of its value and the kinds its probe reads along with it.
package probe;

import java.util.List;

public enum ProbeType {
    SDK_INT(String.class),
    INSTALLER_PACKAGE(String.class),
    WIFI_RSSI(String.class),
    BLUETOOTH_MAC(String.class),
    LEGACY_VALUE(String.class),
    CONTENT_VALUE(String.class),
    SYSTEM_AVAILABLE_FEATURES(List.class),
    SYSTEM_SHARED_LIBRARY_NAMES(List.class),
    PACKAGE_MANAGER_LISTS(payload.PayloadMap.class, SYSTEM_AVAILABLE_FEATURES, SYSTEM_SHARED_LIBRARY_NAMES);

    private final Class<?> valueClass;
    private final ProbeType[] children;

    ProbeType(final Class<?> valueClass, final ProbeType... children) {
        this.valueClass = valueClass;
        this.children = children;
    }

    public Class<?> getValueClass() {
        return valueClass;
    }

    public ProbeType[] getChildren() {
        return children;
    }
}
