// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the source of the app's own package information.
package app.device;

import android.content.Context;

public class ApplicationInfoSource {
    public final Context context;

    public ApplicationInfoSource(Context context) {
        this.context = context;
    }
}
