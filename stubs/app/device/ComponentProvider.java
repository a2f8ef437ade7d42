// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): what its component is built from.
package app.device;

import android.content.Context;

public interface ComponentProvider {
    Context getContext();
}
