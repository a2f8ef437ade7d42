package app.results.state

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

/**
 * Mutable holder that keeps the current authentication result.
 */
interface AuthResultRef {
    /**
     * Null until a result is assigned.
     */
    var authResult: AuthenticationResultResponseInternal?
}
