package enrollment

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlinOptional

/** Builds the liveness enrollment API on the settings' base URL. */
object EnrollmentApiServiceFactory {
    fun create(gallazaSettings: GallazaSettingsV2): EnrollmentApiService = RetrofitFactoryKotlinOptional.makeRetrofitService(gallazaSettings)
}
