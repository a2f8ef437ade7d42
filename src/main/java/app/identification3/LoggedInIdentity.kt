/*
 * Passes a UrjanetLoggedIn through unchanged, for use as an ObservableMap function.
 */
package app.identification3

import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoggedIn

object LoggedInIdentity : (UrjanetLoggedIn) -> UrjanetLoggedIn {
    override fun invoke(response: UrjanetLoggedIn): UrjanetLoggedIn = response
}
