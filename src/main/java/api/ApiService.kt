/*
 * Declares the face-authentication HTTP calls as a Retrofit interface. Each method POSTs its
 * argument as the request body to a path relative to the base URL. It returns an RxJava Single,
 * which sends the request when subscribed and emits either the converted response or an error.
 */
package api

import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthDeviceInfo
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthToken
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationRequestBody
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationTokenTypeResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingRequestBody
import com.gallaza.gallazaSdk.faceauthentication.domain.models.LivenessAuthenticationResponse
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The face-authentication endpoints. Paths are relative, so they follow the base URL of the
 * Retrofit instance that creates this interface.
 */
interface ApiService {

    /**
     * Returns the raw ResponseBody, so any reply content is left unparsed; only success or error
     * matters to the subscriber.
     */
    @POST("liveliness/device-info")
    fun sendDeviceInfo(@Body deviceInfo: FaceAuthDeviceInfo): Single<ResponseBody>

    @POST("facial-authentication/token-info")
    fun requestTokenInfo(@Body token: FaceAuthToken): Single<FaceAuthenticationTokenTypeResponse>

    @POST("liveliness/authenticate/v3")
    fun authenticateLivenessV3(@Body body: FaceAuthenticationRequestBody): Single<LivenessAuthenticationResponse>

    /**
     * Only this call sets an Authorization header. The caller passes the complete header value,
     * and nothing is added to it here.
     */
    @POST("liveliness/authenticate/face-matching")
    fun authenticateFaceMatching(
        @Body body: FaceMatchingRequestBody,
        @Header("Authorization") authorization: String,
    ): Single<FaceMatchingAuthenticationResponse>

    /**
     * Cancel and error both send just the token and get back a raw ResponseBody.
     */
    @POST("facial-authentication/cancel")
    fun cancelFaceAuthentication(@Body token: FaceAuthToken): Single<ResponseBody>

    @POST("facial-authentication/error")
    fun errorFaceAuthentication(@Body token: FaceAuthToken): Single<ResponseBody>
}
