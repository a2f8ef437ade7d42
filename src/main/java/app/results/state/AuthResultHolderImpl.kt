/*
 * Keeps a primary and a secondary authentication result in private backing fields exposed through
 * plain get/set properties. Both start as null. clear() resets them through the public setters
 * rather than the fields, so it takes the same path a caller's assignment would.
 */
package app.results.state

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal

/**
 * Holds authentication results.
 */
class AuthResultHolderImpl : app.results.state.AuthResultHolder {
    /**
     * Null until a caller assigns a result.
     */
    private var authResultField: AuthenticationResultResponseInternal? = null
    private var secondaryAuthResultField: AuthenticationResultResponseInternal? = null

    override var authResult: AuthenticationResultResponseInternal?
        get() = authResultField
        set(value) {
            authResultField = value
        }

    override var secondaryAuthResult: AuthenticationResultResponseInternal?
        get() = secondaryAuthResultField
        set(value) {
            secondaryAuthResultField = value
        }

    /**
     * Writing authResult nulls only authResultField; secondaryAuthResult is written too, so both
     * fields are nulled.
     */
    override fun clear() {
        authResult = null
        secondaryAuthResult = null
    }
}
