package di

import app.di.ApiServiceProvider
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional
import api.ApiService

/** The API services of one SDK run, each built once by the run's ApiServiceProvider. */
class NetworkModule(val apiServiceProvider: ApiServiceProvider) {

    private val apiService by lazy { apiServiceProvider.createApiService() }

    fun apiService(): APIService = apiService

    /** The face-authentication API. */
    val faceAuthApiService: ApiService by lazy { apiServiceProvider.createSecondaryApiService() }

    /** The liveness enrollment API. */
    val apiServiceEnrollment: APIServiceOptional by lazy { apiServiceProvider.createEnrollmentApiService() }
}
