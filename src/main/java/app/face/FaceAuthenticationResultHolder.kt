/*
 * Holds the current face authentication outcome, which starts as EXIT until markFailed or
 * markSuccess replaces it. Each call builds a new result, and the last call wins.
 */
package app.face

import com.gallaza.gallazaSdk.api.response.FaceAuthenticationResult
import com.gallaza.gallazaSdk.api.response.FaceAuthenticationStatus

class FaceAuthenticationResultHolder {
    var result: FaceAuthenticationResult = FaceAuthenticationResult(FaceAuthenticationStatus.EXIT)

    fun markFailed() {
        result = FaceAuthenticationResult(FaceAuthenticationStatus.FAILED)
    }

    fun markSuccess() {
        result = FaceAuthenticationResult(FaceAuthenticationStatus.SUCCESS)
    }
}
