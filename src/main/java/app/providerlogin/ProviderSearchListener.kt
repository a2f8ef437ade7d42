/*
 * Filters the fragment's provider list as the search text changes and hands the result to the
 * adapter. Matching ignores case and keeps list order, and nothing is filtered until the
 * fragment's providers have been set.
 */
package app.providerlogin

import androidx.appcompat.widget.SearchView
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import kotlin.text.contains
import kotlin.text.startsWith

/**
 * Handle searching in list of providers.
 */
class ProviderSearchListener(private val fragment: ProviderSelectionFragment) :
  SearchView.OnQueryTextListener {

  override fun onQueryTextSubmit(query: String): Boolean = false

  override fun onQueryTextChange(newText: String): Boolean {
    val hint = fragment.selectProviderHint
    // The hint is shown only while the query is empty.
    if (newText.isEmpty()) {
      hint.visibility = android.view.View.VISIBLE
    } else {
      hint.visibility = android.view.View.GONE
    }
    val filteredList: ArrayList<Provider> = ArrayList<Provider>()
    fragment.providers?.let { list ->

      var i = 0
      val l = list.size
      while (i < l) {
        // Every providerName must be non-null. A name is kept when it starts with or contains the
        // query, so "ban" keeps "Banco" and "Urban", and an empty query keeps every provider.
        if (list[i].providerName!!.length >= newText.length && list[i].providerName!!.substring(
            0,
            newText.length
          ).startsWith(newText, ignoreCase = true)
        ) {
          filteredList.add(list[i])
        } else {
          if (list[i].providerName!!.contains(newText, ignoreCase = true)) {
            filteredList.add(list[i])
          }
        }
        ++i
      }
      fragment.providerListAdapter.updateProviders(filteredList)
    }
    return false
  }
}
