// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a set of probe types
// a request asks for.
package probes;

import java.util.LinkedHashSet;
import java.util.Set;

import probe.ProbeType;

public enum ProbeMode {
    MIX_BASIC_WITH_COORD(ProbeType.SDK_INT, ProbeType.INSTALLER_PACKAGE, ProbeType.PACKAGE_MANAGER_LISTS,
            ProbeType.WIFI_RSSI, ProbeType.BLUETOOTH_MAC, ProbeType.LEGACY_VALUE);

    private final ProbeType[] types;

    ProbeMode(final ProbeType... types) {
        this.types = types;
    }

    public ProbeType[] getParameterTypesWithChildren() {
        final Set<ProbeType> result = new LinkedHashSet<>();
        for (ProbeType type : types) {
            result.add(type);
            java.util.Collections.addAll(result, type.getChildren());
        }
        return result.toArray(new ProbeType[0]);
    }
}
