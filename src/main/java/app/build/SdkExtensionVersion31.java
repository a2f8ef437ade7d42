/*
 * Returns the SdkExtensions version the platform reports for SDK 31, in a method that @DoNotInline
 * keeps separate.
 */
package app.build;

import android.os.ext.SdkExtensions;

import androidx.annotation.DoNotInline;

public final class SdkExtensionVersion31 {
    @DoNotInline
    public static int getVersion() {
        return SdkExtensions.getExtensionVersion(31);
    }
}
