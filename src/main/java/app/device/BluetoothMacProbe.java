/*
 * Reads the Bluetooth adapter's hardware address as the BLUETOOTH_MAC probe value. computeValue
 * does the read and throws NullPackageException when the permission, the adapter or the address is
 * missing. getValue goes through the ComputeTask base and turns that one exception into an empty
 * string, so callers get "" instead of a failure.
 */
package app.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.Serializable;

final class BluetoothMacProbe extends ComputeTask {
    @NonNull
    private final Context context;

    private final BluetoothAdapter bluetoothAdapter;

    BluetoothMacProbe(@NonNull Context context, final BluetoothAdapter bluetoothAdapter) {
        super(probe.ProbeType.BLUETOOTH_MAC);
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public final Serializable getValue() throws errors.ConfigurationException, ProbeFailure {
        String bluetoothMac = "";
        try {
            // Only NullPackageException is caught here, so other ProbeFailure types and
            // ConfigurationException still reach the caller; the cast assumes the base hands back
            // a String for this probe type.
            bluetoothMac = (String) super.getValue();
        } catch (NullPackageException ignored) {
            // Silent
        }
        return bluetoothMac;
    }

    @Override
    @NonNull
    protected final Serializable computeValue() throws ProbeFailure {
        // From Android 12 (API 31, S) onward, reading the adapter address needs the runtime
        // BLUETOOTH_CONNECT permission, so the check runs before the adapter is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            final String permission = Permission.BLUETOOTH_CONNECT.permissionName();
            if (!permissions.PermissionHelper.isGranted(context, permission)) {
                throw new NullPackageException("Permission BLUETOOTH_CONNECT was not granted");
            }
        }
        final @SuppressLint("HardwareIds") String bluetoothMac;
        if (bluetoothAdapter != null) {
            bluetoothMac = bluetoothAdapter.getAddress();
            if (bluetoothMac == null) {
                throw new NullPackageException("bluetoothMac == null");
            }
        } else {
            throw new NullPackageException("mBluetoothAdapter == null");
        }
        return bluetoothMac;
    }
}
