/*
 * Filters the fragment's country list as the search text changes and pushes the matches into the
 * fragment's adapter. The hint shows only while the query is empty, and the list is left untouched
 * until the fragment has received countries.
 */
package app.country2

import android.view.View
import androidx.appcompat.widget.SearchView
import app.country.Country

internal class CountrySearchListener(private val fragment: CountrySelectionFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String) : Boolean {
        if (newText.length == 0) {
            this.fragment.selectCountryHint.visibility = View.VISIBLE
        } else {
            this.fragment.selectCountryHint.visibility = View.GONE
        }

        val filterCountryList: MutableList<Country> = ArrayList<Country>()
        if (this.fragment.countries != null) {
            val count = this.fragment.countries!!.size

            // Matches names that start with the query, otherwise names that contain it
            for(index in 0 until count) {
                // A name shorter than the query is dropped. Any other name matches if it contains
                // the query, ignoring case, so "an" keeps "Japan" and an empty query keeps every
                // name.
                if (this.fragment.countries!![index].name.length >= newText.length && (this.fragment.countries!![index].name.substring(0, newText.length).startsWith(newText, true) || this.fragment.countries!![index].name.contains(newText, true) )) {
                    filterCountryList.add(this.fragment.countries!![index])
                }
            }

            this.fragment.countryAdapter.updateItems(filterCountryList)
        }
        return false
    }

}
