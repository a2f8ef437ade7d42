package flowhandling

import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse

/**
 * What runs once the provider login of a login-only retake has finished. The provider login
 * screen sets it before it logs in; until then, and in the regular flow, it does nothing.
 */
class UrjanetLoginUseCase {

    private var providerLoginCallback: (UrjanetLoginResponse?) -> Unit = {}

    fun setProviderLoginCallback(callback: (UrjanetLoginResponse?) -> Unit) {
        providerLoginCallback = callback
    }

    /** Called with the login response the flow controller stored. */
    fun onLoginFinished(loginData: UrjanetLoginResponse?) {
        providerLoginCallback(loginData)
    }
}
