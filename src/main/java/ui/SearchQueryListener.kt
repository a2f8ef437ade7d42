/*
 * Filters the picker's countries as the user types and matches names without regard to case. It
 * shows a view only while the query is empty and pushes each filtered list into the picker's
 * adapter.
 */
package ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.country.Country

class SearchQueryListener internal constructor(
    private val emptyView: TextView,
    private val picker: CountryPickerDialog
) : SearchView.OnQueryTextListener {
    /**
     * Returning false leaves submit handling to the SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        if (newText.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
        val filteredList = mutableListOf<Country>()
        picker.countries?.let { countries ->
            countries.forEach {
                // A prefix match or a contains match adds the country once. For example, query
                // "an" keeps both "Angola" and "Japan", and an empty query keeps every country.
                if (it.name.length >= newText.length && it.name.substring(0, newText.length).startsWith(newText, ignoreCase = true)) {
                    filteredList.add(it)
                } else if (it.name.contains(newText, ignoreCase = true)) {
                    filteredList.add(it)
                }
            }
            // The adapter list is replaced on every change; nothing is updated when the picker has
            // no countries.
            picker.countryAdapter.updateItems(filteredList)
        }
        return false
    }
}
