/*
 * Declares the provider login entry points that UrjanetLoginManager implements. In that
 * implementation, the nullable activity is used only to show login errors.
 */
package app.identification3

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.providerselection.domain.models.ProviderCredentials

interface ProviderLogin {
    fun login(credentials: ProviderCredentials, activity: GallazaMainActivity?)
    fun loginWithStatus(activity: GallazaMainActivity?, credentials: ProviderCredentials, showStatus: Boolean)
}
