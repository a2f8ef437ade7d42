/*
 * Wires up the main view model for an SDK session from the app context and key config. The
 * constructor gathers identity and settings holders and the provider for the key config with its
 * callbacks. It builds the process-wide scan request only once, then hands all of these to the
 * view model stored in service.
 */
package app.events

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.config2.KeyConfig
import app.security.ConfigHolder
import app.security.InfoLoader
import app.security.InstallIdProvider
import app.security.ProbeHolder
import app.security.ResultRecord
import app.security.ScanRequest
import app.strings.StringCipher

internal class SdkInstance(context: Context, keyConfig: KeyConfig) {
    val service: GallazaMainViewModel

    init {
        val config = ProbeHolder(context)
        val config2 = ConfigHolder(config.identity)
        val result = DefaultProvider.getInstance(keyConfig)
        val cb = result.callbacks
        // The scan request is shared and only built the first time
        if (ScanRequest.instance == null) {
            // Checked again inside the lock so a thread that waited here doesn't replace the
            // request another thread already built.
            synchronized(ScanRequest::class.java) {
                if (ScanRequest.instance == null) {
                    val installId = InstallIdProvider.getInstallUuid()
                    val infoLoader = InfoLoader.getInstance(context)
                    val record = ResultRecord(context.packageName, cb, getInitiatingPackageOrNull(context), getVersionOrNull(context))
                    val deviceId = config.identity.deviceId
                    val settings = config.settings
                    // The stored value is read only when its key is present; otherwise it is null.
                    val storedValue = if (settings.sharedPreferences.contains(StringCipher.decrypt(StringCipher.hexToBytes("DE0CEEF7A9CDD888A15FB2")))) {
                        settings.sharedPreferences.getString(StringCipher.decrypt(StringCipher.hexToBytes("DE0CEEF7A9CDD888A15FB2")), null)
                    } else {
                        null
                    }
                    ScanRequest.instance = ScanRequest(deviceId, storedValue, installId, record, keyConfig.tag, infoLoader)
                }
            }
        }
        val scanRequest = ScanRequest.instance
        service = GallazaMainViewModel(context, config2.config, config.identity.prefs.data, scanRequest, result, keyConfig)
    }
    companion object {
        /**
         * The constructor doesn't assign this field.
         */
        @Volatile
        var instance: SdkInstance? = null

        private fun getInitiatingPackageOrNull(context: Context): String? = try {
            // Below API 30 the older getInstallerPackageName is used, and getInstallSourceInfo is
            // used from API 30 on. A missing package or a bad argument yields null.
            if (Build.VERSION.SDK_INT < 30) {
                context.packageManager.getInstallerPackageName(context.packageName)
            } else {
                context.packageManager.getInstallSourceInfo(context.packageName).initiatingPackageName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }

        /**
         * Flag 0 asks for no extra package data, and versionName itself may be null.
         */
        private fun getVersionOrNull(context: Context): String? = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
