/*
 * Starts the JalvoLia SDK in production mode with the license key from a LicenseResponse plus
 * fixed product and public keys. initializeInProductionMode only does that. initializeWithSettings
 * first sets a UI customization built from the liveness UI settings, the current flow screen and
 * partner info. It then loads OCR localization from a raw JSON resource before initializing. In
 * both paths the SDK reports the outcome through the InitializeCallback it is given.
 */
package liveness

import android.app.Activity
import android.content.Context
import com.jalvolia.sdk.JalvoLiaSDK
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import flow.FlowController as Flow
import documentconfig.IdentificationFlow
import licensing.LicenseResponse
import liveness2.createCustomization
import org.json.JSONException
import org.json.JSONObject
import userdetails.IdentificationUserDetailsService as Session
import java.io.IOException
import java.nio.charset.Charset

class ZoomSdkInitializer {
    /**
     * PEM text passed as the public key argument in both initialization paths.
     */
    private val publicKey: String =
        "-----BEGIN PUBLIC KEY-----\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHQrrYUheFa1TE2/UHV5\n7DeNI6H7ksrPyHZR4Asm60Cp1qyy3xeJrDFtmOd08s+bhK2l8E4r+SWFuiCcnP0Z\nZpolS1WHdz7J1Fh9Yz5H2/UtXrs632ALOF/x5ub3SwjT85AM1+qBVZ22juFe3h+x\nN/2k7ZLP9b2Ol/2za7LMhgu5F2xzKkx319MksbMWeTrDeMqVFsvzjHhSgg2quSpj\nq/4t2Q4xMXgf6Fy0sNdlDYaY5QPPG+s7E/yJMHlWrH6rrDdi2Jaic8OZfnyRonWi\nGXoJCu2qyesUBTxM0Ip60U8FRgMfP6Adpq+i8ziRPbMO+zRUhSeCBuBp8zGRcWOd\njwIDAQAB\n-----END PUBLIC KEY-----\n"

    /**
     * Passed as the device key argument in both initialization paths.
     */
    private val productKey: String = "YOUR_DEVICE_KEY_IDENTIFIER"

    /**
     * Initializes JalvoLia without setting a customization. The outcome arrives through the
     * callback.
     */
    fun initializeInProductionMode(
        activityContext: Activity,
        livelinessLicense: LicenseResponse,
        zoomInitializationCallback: JalvoLiaSDK.InitializeCallback
    ) {
        JalvoLiaSDK.initializeInProductionMode(
            activityContext,
            livelinessLicense.licenseKey,
            productKey,
            publicKey,
            zoomInitializationCallback
        )
    }


    /**
     * activityContext must be an GallazaMainActivity, or the cast throws. A null flow or session is
     * passed on to createCustomization as null.
     */
    fun initializeWithSettings(
        activityContext: Context,
        gallazaSettings: GallazaSettingsV2,
        livelinessLicense: LicenseResponse,
        zoomInitializationCallback: JalvoLiaSDK.InitializeCallback
    ) {
        val gallazaLivenessUISettingsV2: GallazaLivenessUISettings? =
            gallazaSettings.gallazaUISettingsV2.gallazaLivenessUISettingsV2
        val flow: Flow? = (activityContext as GallazaMainActivity).mainViewModel.flowController
        val identificationFlow: IdentificationFlow? = flow?.getCurrentScreen()
        val session: Session? = activityContext.mainViewModel.session
        // The customization is applied before initializeInProductionMode is called further down in
        // this method.
        JalvoLiaSDK.setCustomization(
            createCustomization(
                activityContext, gallazaLivenessUISettingsV2, identificationFlow, session?.partnerInfo, gallazaSettings
            )
        )

        // If reading or parsing the resource fails, only the OCR localization step is skipped;
        // initialization below still runs.
        try {
            val sdkProvision = activityContext.getResources().openRawResource(
                R.raw.ftm_server_provisioning
            )

            val size = sdkProvision.available()
            val buffer = ByteArray(size)

            sdkProvision.read(buffer)
            sdkProvision.close()
            // The bytes are decoded as UTF-8 and parsed as a single JSON object; a root that is
            // not an object raises JSONException.
            val json = String(buffer, Charset.forName("UTF-8"))
            val jObjType = JSONObject(json)
            JalvoLiaSDK.configureOCRLocalization(jObjType)

        } catch (e: IOException) {

        } catch (e: JSONException) {
        }

        // Same call as initializeInProductionMode, so both paths start the SDK with the same keys.
        JalvoLiaSDK.initializeInProductionMode(
            activityContext,
            livelinessLicense.licenseKey,
            productKey,
            publicKey,
            zoomInitializationCallback
        )
    }
}
