package countryselection

import app.country.Country
import app.country.IssuingCountry
import mapping.CountryMapper

/**
 * The issuing country is preselected when the session allows exactly one country; with several
 * or none, the user picks it.
 */
fun resolveIssuingCountry(countries: List<Country>): IssuingCountry =
    CountryMapper.toIssuingCountry(countries.singleOrNull())
