package di

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin

/** The API service of one SDK run, built once from the run's settings. */
class NetworkModule(private val gallazaSettings: GallazaSettingsV2) {

    private val apiService by lazy { RetrofitFactoryKotlin.makeRetrofitService(gallazaSettings) }

    fun apiService(): APIService = apiService
}
