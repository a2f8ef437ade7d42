/*
 * Builds an SdkVersionModel from the settings' auth token, the SDK version and flavor string, the
 * device description and the JalvoLia version. It then logs a start event and returns the Single
 * from the API's setSdkVersion call.
 */
package app.gallaza.steps

import android.os.Build
import com.jalvolia.sdk.JalvoLiaSDK
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.versioning.SdkVersionManager
import com.gallaza.gallazaSdk.core.domain.models.SdkVersionModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

class SetSdkVersionCall(


    private val gallazaSettings: GallazaSettingsV2,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIService

) : ResponseBodyCall {

    /**
     * Each call rebuilds the model from the current settings and device values, so a changed
     * authToken is picked up the next time execute runs.
     */
    override fun execute(): Single<ResponseBody> {

        val sdkVersionManager = SdkVersionManager.versionAndFlavor

        // Only the JalvoLia version is read at runtime; the IDLive version is fixed in this string,
        // e.g. "JalvoLia: <version> IDLive: 1.4.0".
        val jalvoLiaVersion =
            "JalvoLia: ${JalvoLiaSDK.version()} IDLive: 1.4.0"

        // The result has the form "Android <release>, <manufacturer> <model>". It is sent in the
        // gallazaLivenessSDKModuleVersion field, not in a field of its own.
        val androidVersion =
            "Android ${Build.VERSION.RELEASE}," + " ${Build.MANUFACTURER} ${Build.MODEL}"

        val sdkVersionModel = SdkVersionModel(
            authToken = gallazaSettings.authToken,
            gallazaCoreSDKVersion = sdkVersionManager,
            gallazaLivenessSDKModuleVersion = androidVersion,
            jalvoLiaSDKVersion = jalvoLiaVersion
        )

        loggingHandler.logEvent(
            event = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            message = "started - set-sdk-versions"
        )

        // This method logs only a "started" event; no finish or error event is logged here.
        return apiService.setSdkVersion(sdkVersionModel)
    }
}
