package com.gallaza.gallazaSdk.CoreSdkInitialization

import android.app.Activity
import android.content.Intent
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.api.ui.GallazaComposableViews
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.faceauthentication.api.FaceAuthenticationInitialization
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * Utility to access the SDK related data outside the SDK environment.
 */
class GallazaController private constructor() {

    /**
     * Get current initialized settings
     *
     * @return current initialized [GallazaSettingsV2]
     */
    var settings: GallazaSettingsV2 =
        GallazaSettingsV2()
    /**
     * Stays null until a caller assigns it.
     */
    var gallazaLoggingHandler: GallazaLoggingHandlerUseCase? = null
    /**
     * Exposed to Java as a plain field, with no getter or setter.
     */
    @JvmField
    var gallazaComposableViews: GallazaComposableViews? = null

    /**
     * Start SDK identification flow with a custom UI
     *
     * @param activity activity from which SDK is started
     * @param gallazaResultsCallback launcher which starts the SDK activity
     * @param settings settings which are required to start manual flow
     */
    fun initializeGallazaSDKV2WithManual(
        activity: Activity,
        gallazaResultsCallback: ActivityResultLauncher<Intent>,
        settings: GallazaSettingsV2
    ) {
        // Replaces the whole settings object, which drops any face authentication data set
        // earlier.
        this.settings = settings
        // Use the NFC reading activity when that optional module is present
        val activityClass: Class<*> = try {
            // The class is looked up by name so this code does not depend on the NFC module at
            // compile time. If the class is missing, the main activity is used instead.
            Class.forName("com.gallaza.idenfynfcreading.core.presentation.NFCReadingActivity")
        } catch (e: ClassNotFoundException) {
            GallazaMainActivity::class.java
        }
        // Started through the launcher, so no request code is used and the result goes to that
        // launcher.
        gallazaResultsCallback.launch(Intent(activity, activityClass))
    }

    /**
     * Start SDK identification flow with a custom UI
     *
     * @param activity activity from which SDK is started
     * @param requestCode value which is sent to your
     * [Activity.onActivityResult]method
     * @param settings settings which are required to start manual flow
     */
    fun initializeGallazaSDKV2WithManual(
        activity: Activity,
        requestCode: Int,
        settings: GallazaSettingsV2
    ) {
        this.settings = settings
        // Use the NFC reading activity when that optional module is present
        val activityClass: Class<*> = try {
            Class.forName("com.gallaza.idenfynfcreading.core.presentation.NFCReadingActivity")
        } catch (e: ClassNotFoundException) {
            GallazaMainActivity::class.java
        }
        // The result comes back to Activity.onActivityResult with this requestCode.
        activity.startActivityForResult(Intent(activity, activityClass), requestCode)
    }

    /**
     * Start SDK face authentication flow UI.
     *
     * @param activity activity from which SDK is started
     * @param gallazaResultsCallback launcher which starts the SDK activity
     * @param initialization settings which are required to start SDK face authentication flow
     */
    fun initializeFaceAuthenticationSDKV2(
        activity: Activity,
        gallazaResultsCallback: ActivityResultLauncher<Intent>,
        initialization: FaceAuthenticationInitialization
    ) {
        // Changes the existing settings object in place, so values from an earlier manual flow
        // stay. Only the auth token is overwritten, with the face authentication token.
        settings.faceAuthenticationInitialization = initialization
        settings.authToken = initialization.faceAuthenticationToken
        gallazaResultsCallback.launch(Intent(activity, FaceAuthenticationActivity::class.java))
    }

    /**
     * Start SDK face authentication flow UI
     *
     * @param activity activity from which SDK is started
     * @param requestCode value which is sent to your
     * [Activity.onActivityResult]method
     * @param initialization settings which are required to start face authentication flow
     */
    fun initializeFaceAuthenticationSDKV2(
        activity: Activity,
        requestCode: Int,
        initialization: FaceAuthenticationInitialization
    ) {
        settings.faceAuthenticationInitialization = initialization
        settings.authToken = initialization.faceAuthenticationToken
        activity.startActivityForResult(
            Intent(activity, FaceAuthenticationActivity::class.java),
            requestCode
        )
    }

    companion object {
        /**
         * Const values are inlined into callers at compile time, so changing them means rebuilding
         * those callers.
         */
        const val GALLAZA_IDENTIFICATION_RESULT: String = "GALLAZA_IDENTIFICATION_RESULT"
        const val GALLAZA_FACE_AUTHENTICATION_RESULT: String = "GALLAZA_FACE_AUTHENTICATION_RESULT"
        /**
         * These codes are vars that Java can reassign. Keep the three values different (14582,
         * 14583, 14584) so a request can be told apart from each result.
         */
        @JvmField
        var GALLAZA_IDENTIFICATION_RESULT_CODE: Int = 14583
        @JvmField
        var GALLAZA_FACE_AUTHENTICATION_RESULT_CODE: Int = 14584
        @JvmField
        var GALLAZA_REQUEST_CODE: Int = 14582

        private var instance: GallazaController? = null

        /**
         * Method for getting instance of GallazaController, if not present it will be created.
         *
         * @return Instance of GallazaController
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): GallazaController {
            // @Synchronized ensures only one instance is created across threads. The result is
            // never null, even though the type allows it.
            if (instance == null) instance = GallazaController()

            return instance!!
        }
    }
}
