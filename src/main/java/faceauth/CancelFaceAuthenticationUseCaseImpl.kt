/*
 * Cancels face authentication by wrapping the raw token in a FaceAuthToken and returning the API
 * service's cancel Single unchanged, with no threading or retry applied here.
 */
package faceauth

import io.reactivex.rxjava3.core.Single
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthToken
import okhttp3.ResponseBody
import api.ApiService

class CancelFaceAuthenticationUseCaseImpl(private var apiService: ApiService) :
    CancelFaceAuthenticationUseCase {

    override fun cancelFaceAuthentication2(authToken: String): Single<ResponseBody> {
        val faceAuthToken = FaceAuthToken(authToken)
        return apiService.cancelFaceAuthentication(faceAuthToken)
    }
}
