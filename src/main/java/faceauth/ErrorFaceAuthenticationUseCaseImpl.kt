package faceauth

import io.reactivex.rxjava3.core.Single
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthToken
import com.gallaza.gallazaSdk.logging.domain.LogRegistry
import okhttp3.ResponseBody
import api.ApiService

class ErrorFaceAuthenticationUseCaseImpl(private var apiService: ApiService) :
    ErrorFaceAuthenticationUseCase {

    override fun errorFaceAuthentication2(token: String): Single<ResponseBody> {
        // Unlike the cancel request, the token is wrapped together with a second value from
        // the log registry's tags.
        val faceAuthToken = FaceAuthToken(token, LogRegistry.InstanceProvider.getInstance().getTagValues())
        return apiService.errorFaceAuthentication(faceAuthToken)
    }
}
