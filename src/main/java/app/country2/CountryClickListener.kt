/*
 * Forwards each country tap from the selection list adapter to the fragment's handleCountryClick,
 * unchanged.
 */
package app.country2

import adapter.country.SelectionListAdapter
import app.country.Country

internal class CountryClickListener(private val fragment: CountrySelectionFragment) : SelectionListAdapter.OnItemClickListener {
    override fun onItemClick(country: Country) {
        fragment.handleCountryClick(country)
    }
}
