package faceauth

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

/**
 * Sends this device's details for the face authentication session that the token names. The
 * Single emits the raw response body; threading and retries are left to the caller.
 */
interface DeviceInfoService {
    fun sendDeviceInfo(token: String): Single<ResponseBody>
}
