/*
 * Returns the SdkExtensions version the platform reports for extension id 1000000, in a method
 * that @DoNotInline keeps separate.
 */
package app.build;

import android.os.ext.SdkExtensions;

import androidx.annotation.DoNotInline;

public final class DevSdkExtensionVersion {
    @DoNotInline
    public static int getVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
