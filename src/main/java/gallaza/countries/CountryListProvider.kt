package gallaza.countries

/**
 * Elements are typed Any?, so callers must cast what an implementation adds.
 */
interface CountryListProvider {
    fun getCountries(): ArrayList<Any?>
}
