/*
 * Given the picked country, stores its ISO code as the holder's value and selected key, and
 * dismisses the holder's country picker when present.
 */
package app.questionnaire.ui

import app.country.Country

internal class CountrySelectedListener(private val holder: QuestionnaireAdapter.CountryViewHolder) :
    (Country) -> Unit {
    override fun invoke(country: Country) {
        holder.setValue(country.countryISO)
        holder.countryPicker?.dismiss()
        holder.setSelectedKey(country.countryISO)
    }
}
