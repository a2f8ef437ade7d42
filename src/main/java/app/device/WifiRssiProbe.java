/*
 * Reports the current Wi-Fi connection's signal strength, WifiInfo.getRssi in dBm, as a decimal
 * string for WIFI_RSSI, for example "-55". A null WifiManager throws NullPackageException instead.
 */
package app.device;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.io.Serializable;

final class WifiRssiProbe extends ComputeTask {
    private final WifiManager wifiManager;

    WifiRssiProbe(final WifiManager wifiManager) {
        super(probe.ProbeType.WIFI_RSSI);
        this.wifiManager = wifiManager;
    }

    @NonNull
    @Override
    protected final Serializable computeValue() throws ProbeFailure {
        if (wifiManager != null) {
            final WifiInfo info = wifiManager.getConnectionInfo();
            return String.valueOf(info.getRssi());
        } else {
            throw new NullPackageException("mWifiManager == null");
        }
    }
}
