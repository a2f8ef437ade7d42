/*
 * Adapts a plain lambda to the adapter's item-click listener, forwarding each tapped country
 * unchanged.
 */
package ui

import adapter.country.SelectionListAdapter
import app.country.Country

class CountrySelectionCallback internal constructor(
    private val callback: (Country) -> Unit,
) : SelectionListAdapter.OnItemClickListener {
    override fun onItemClick(country: Country) {
        callback(country)
    }
}
