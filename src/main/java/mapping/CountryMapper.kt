package mapping

import android.content.Context
import app.country.Country
import app.country.IssuingCountry
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import java.util.Locale

object CountryMapper {
    /**
     * The country's name in the context's language, its two- and three-letter codes and its flag.
     */
    fun map(context: Context, country: CountryEnum): Country {
        val locale = context.resources.configuration.locales[0]
        val name = Locale("", country.countryCodeA2).getDisplayCountry(locale)
        return Country(name, country.countryCodeA2, country.countryCodeA3.uppercase(), R.drawable.idfy_ic_placeholder)
    }

    /** A country the session fixes beforehand is preselected; anything else leaves it to the user. */
    fun toIssuingCountry(country: Any?): IssuingCountry =
        if (country is Country) IssuingCountry.IssuingCountryPredefined(country) else IssuingCountry.Unspecified
}
