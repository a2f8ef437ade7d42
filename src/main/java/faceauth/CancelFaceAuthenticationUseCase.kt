/*
 * Declares a cancel request that returns the raw response body as a Single.
 */
package faceauth

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

interface CancelFaceAuthenticationUseCase {
    fun cancelFaceAuthentication2(authToken: String): Single<ResponseBody>
}
