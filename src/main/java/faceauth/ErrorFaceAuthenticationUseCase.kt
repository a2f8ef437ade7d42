/*
 * Declares an error report call that returns the raw response body as a Single.
 */
package faceauth

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody

interface ErrorFaceAuthenticationUseCase {
    fun errorFaceAuthentication2(token: String): Single<ResponseBody>
}
