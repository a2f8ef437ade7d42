/*
 * Starts the country list request: it logs the start when a logging handler is present, reads the
 * auth token from the stored user details and returns the API's Single wrapped by
 * retrySingle(false).
 */
package gallaza.countries

import app.retry.retrySingle
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.CountryDTO
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import userdetails.StoreUserDetails

class CountryListRepository(
    private val apiService: APIService,
    private val storeUserDetails: StoreUserDetails,
    private val internalLoggingHandler: GallazaInternalLoggingHandlerUseCase?
) : CountryListLoader {

    override fun loadCountries(): Single<List<CountryDTO>> {
        internalLoggingHandler?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - identification/list/country"
        )

        // The token is read on each call, so a load uses whatever user details are stored at that
        // moment.
        val token = storeUserDetails.userDetails.authToken

        val countryListObservable = apiService.getCountryList(token)

        return countryListObservable.retrySingle(false)
    }
}
