package gallaza.countries

import app.country.Country

/** The countries the SDK offers, in the order an implementation lists them. */
interface CountryListProvider {
    fun getCountries(): ArrayList<Country>
}
