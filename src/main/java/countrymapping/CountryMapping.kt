package countrymapping

import android.content.Context
import app.country.Country
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import mapping.CountryMapper

/** The [Country] shown for [country] in this context's language. */
fun Context.getCountry(country: CountryEnum): Country = CountryMapper.map(this, country)
