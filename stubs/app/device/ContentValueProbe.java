// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the probe of a value a content provider holds (queried by ContentQueryTask), with its keys
// (hidden strings, which stay as given) and the store it writes to.
package app.device;

import android.content.Context;

public class ContentValueProbe {
    static String primaryKey = "";
    static String secondaryKey = "";
    final Context context;
    final String[] keys;
    final DeviceIdClient deviceIdProvider;

    public ContentValueProbe(Context context, String[] keys, DeviceIdClient deviceIdProvider) {
        this.context = context;
        this.keys = keys;
        this.deviceIdProvider = deviceIdProvider;
    }
}
