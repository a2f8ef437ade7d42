package apiservice

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin

/** Builds the face-authentication API on the settings' base URL. */
object ApiServiceFactory {
    fun create(gallazaSettings: GallazaSettingsV2): ApiService = RetrofitFactoryKotlin.makeFaceAuthService(gallazaSettings)
}
