package app.results.state

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

/**
 * Mutable holder that keeps the current authentication result.
 */
class AuthResultRefImpl : app.results.state.AuthResultRef {
    /**
     * Starts null and returns whatever was last assigned.
     */
    override var authResult: AuthenticationResultResponseInternal? = null
}
