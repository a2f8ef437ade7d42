/*
 * Maps every CountryEnum constant to a Country through CountryMapper and the application context,
 * returning a new list on each call.
 */
package gallaza.countries

import android.app.Application
import app.country.Country
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import java.util.EnumSet
import mapping.CountryMapper

class AndroidCountryListProvider(private val application: Application) : CountryListProvider {

    override fun getCountries(): ArrayList<Country> {
        return ArrayList<Country>().apply {
            // EnumSet iterates in declaration order, so the list follows the enum's order.
            EnumSet.allOf(CountryEnum::class.java).toList().forEach {
                add(
                    CountryMapper.map(
                        application.applicationContext,
                        it
                    )
                )
            }
        }
    }
}
