package countryselection

import app.country.Country
import app.country.IssuingCountry

/**
 * The issuing country is preselected when the session allows exactly one country; with several
 * or none, the user picks it.
 */
fun resolveIssuingCountry(countries: List<Country>): IssuingCountry =
    if (countries.size == 1) IssuingCountry.IssuingCountryPredefined(countries.first())
    else IssuingCountry.Unspecified
