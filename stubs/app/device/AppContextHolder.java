// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the context its component holds.
package app.device;

import android.content.Context;

public final class AppContextHolder {
    private final Context context;

    public AppContextHolder(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
