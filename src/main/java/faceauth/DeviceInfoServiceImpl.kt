package faceauth

import android.os.Build
import api.ApiService
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthDeviceInfo
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * Sends the Android release, manufacturer and model to liveliness/device-info. The start is logged
 * when the request is built; the caller logs the finish.
 */
class DeviceInfoServiceImpl(
    private val apiService: ApiService,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase,
) : DeviceInfoService {

    override fun sendDeviceInfo(token: String): Single<ResponseBody> {
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - liveliness/device-info")
        return apiService.sendDeviceInfo(
            FaceAuthDeviceInfo(token, Build.VERSION.RELEASE ?: "", Build.MANUFACTURER ?: "", Build.MODEL ?: "")
        )
    }
}
