/*
 * Builds three network service clients from one GallazaSettingsV2 that the provider keeps for its
 * whole lifetime. Each create method hands those settings to its factory on every call and stores
 * nothing, so whether clients are reused is up to the factories.
 */
package app.di

import apiservice.ApiService
import apiservice.ApiServiceFactory
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.networking.domain.utils.factories.RetrofitFactoryKotlin
import enrollment.EnrollmentApiService
import enrollment.EnrollmentApiServiceFactory

class ApiServiceProvider(
    private val gallazaSettings: GallazaSettingsV2
) {
    fun createApiService(): APIService = RetrofitFactoryKotlin.makeRetrofitService(gallazaSettings)

    fun createSecondaryApiService(): ApiService = ApiServiceFactory.create(gallazaSettings)

    fun createEnrollmentApiService(): EnrollmentApiService = EnrollmentApiServiceFactory.create(gallazaSettings)
}
