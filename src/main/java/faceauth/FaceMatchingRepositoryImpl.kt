/*
 * Implements the face-matching call by attaching the stored user's auth token as a bearer header
 * and passing the request body to ApiService.
 */
package faceauth

import app.support.AuthHeaders
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingRequestBody
import io.reactivex.rxjava3.core.Single
import userdetails.StoreUserDetails
import api.ApiService

internal class FaceMatchingRepositoryImpl(
    private val faceAuthenticationFaceAuthApiService: ApiService,
    private val storeUserDetails: StoreUserDetails,
) : FaceMatchingApi {
    override fun authenticateFaceMatching2(faceMatchingRequestBody: FaceMatchingRequestBody): Single<FaceMatchingAuthenticationResponse> {
        // The token is read from StoreUserDetails on every call, not at construction, so a token
        // replaced after login is used by the next request.
        val authenticationTokenString = AuthHeaders.bearerHeader(storeUserDetails.userDetails.authToken)
        return faceAuthenticationFaceAuthApiService.authenticateFaceMatching(faceMatchingRequestBody, authenticationTokenString)
    }
}
