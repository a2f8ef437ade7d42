package di

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlinOptional
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional
import api.ApiService

/** The API service of one SDK run, built once from the run's settings. */
class NetworkModule(private val gallazaSettings: GallazaSettingsV2) {

    private val apiService by lazy { RetrofitFactoryKotlin.makeRetrofitService(gallazaSettings) }

    fun apiService(): APIService = apiService

    /** The face-authentication API. */
    val faceAuthApiService: ApiService by lazy { RetrofitFactoryKotlin.makeFaceAuthService(gallazaSettings) }

    /** The liveness enrollment API. */
    val apiServiceEnrollment: APIServiceOptional by lazy { RetrofitFactoryKotlinOptional.makeRetrofitService(gallazaSettings) }
}
