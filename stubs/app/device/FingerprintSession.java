// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): a session that
// reads this device with the probes of the requested types, and names itself from what it read and
// from the request's parameters. Nothing is sent to a server.
package app.device;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import probe.ProbeType;

public final class FingerprintSession {
    private final Context context;
    private final requests.RequestBase<?> request;
    private volatile String sessionId;

    public FingerprintSession(final Context context, final requests.RequestBase<?> request) {
        this.context = context;
        this.request = request;
    }

    public void start() {
        final Set<ProbeType> types = request.getTypes();
        final Map<String, Serializable> values = new TreeMap<>();
        for (ProbeType type : types) {
            final ComputeTask task = taskFor(type, types);
            if (task == null) {
                continue;
            }
            Serializable value;
            try {
                value = task.getValue();
            } catch (ProbeFailure failure) {
                value = failure.valueFor(type);
            }
            values.put(type.name(), value);
        }
        final StringBuilder data = new StringBuilder(values.toString());
        for (params.KeyedValue<?> param : request.getParams()) {
            data.append(';').append(param.getKey()).append('=').append(param.getValue());
        }
        sessionId = UUID.nameUUIDFromBytes(data.toString().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void close() {
        sessionId = null;
        request.reset();
    }

    /** The probe of a type, or null for a type that its parent's probe reads. */
    private ComputeTask taskFor(final ProbeType type, final Set<ProbeType> types) {
        switch (type) {
            case SDK_INT:
                return new SdkVersionProbe();
            case INSTALLER_PACKAGE:
                return new InstallerPackageTask(context);
            case PACKAGE_MANAGER_LISTS:
                return new FeatureListProbe(context, types);
            case WIFI_RSSI:
                return new WifiRssiProbe((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            case BLUETOOTH_MAC:
                final BluetoothManager bluetooth =
                        (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                return new BluetoothMacProbe(context, bluetooth == null ? null : bluetooth.getAdapter());
            case LEGACY_VALUE:
                return new SdkGateProbe(context);
            default:
                return null;
        }
    }
}
