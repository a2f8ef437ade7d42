/*
 * An issuing country that is either unspecified or one specific Country.
 */
package app.country

sealed class IssuingCountry {
    object Unspecified : IssuingCountry()
    data class IssuingCountryPredefined(
        val country: Country
    ) : IssuingCountry()
}
