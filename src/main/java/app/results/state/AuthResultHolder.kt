/*
 * Declares nullable primary and secondary authentication result slots and a clear() that
 * implementations use to reset them.
 */
package app.results.state

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

/**
 * Holds authentication results.
 */
interface AuthResultHolder {
    var authResult: AuthenticationResultResponseInternal?
    var secondaryAuthResult: AuthenticationResultResponseInternal?

    fun clear()
}
