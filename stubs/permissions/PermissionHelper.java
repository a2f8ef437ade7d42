// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): runtime permission checks.
package permissions;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    public static boolean isGranted(final Context context, final String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
