package gallaza.countries

import com.gallaza.gallazaSdk.core.domain.models.CountryDTO
import io.reactivex.rxjava3.core.Single

/** Loads the countries that the session's partner accepts. */
interface CountryListLoader {
    fun loadCountries(): Single<List<CountryDTO>>
}
