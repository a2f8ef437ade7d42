/*
 * Declares the face-matching call, which sends a request body and emits one authentication
 * response as an RxJava Single.
 */
package faceauth

import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingAuthenticationResponse
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceMatchingRequestBody
import io.reactivex.rxjava3.core.Single

interface FaceMatchingApi {
    fun authenticateFaceMatching2(faceMatchingRequestBody: FaceMatchingRequestBody): Single<FaceMatchingAuthenticationResponse>
}
