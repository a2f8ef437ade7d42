/*
 * Shows a searchable country list in an alert dialog and reports the tapped country through a
 * callback. show inflates the layout and styles the search field. It attaches a
 * SearchQueryListener that reads countries and countryAdapter back from this object to filter the
 * list. It also wraps the callback in a CountrySelectionCallback for the adapter. The built dialog
 * is kept, so dismiss can close it and a repeat show while it is visible is ignored.
 */
package ui

import com.gallaza.gallazaSdk.R
import adapter.country.SelectionListAdapter
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.country.Country

class CountryPickerDialog(
    private val context: FragmentActivity,
    private val layoutInflater: LayoutInflater,
    internal val countries: List<Country>?
) {

    private var dialog: AlertDialog? = null
    /**
     * Assigned in show before it is filled; SearchQueryListener reaches it through this object to
     * push filtered lists.
     */
    internal lateinit var countryAdapter: SelectionListAdapter

    fun show(
        countrySelected: (country: Country) -> Unit
    ) {
        // A second show while the dialog is still visible returns early, so repeated taps do not
        // stack dialogs.
        if (dialog != null && dialog?.isShowing == true) return
        val adb = AlertDialog.Builder(context, R.style.TransparentDialog)
        val view = layoutInflater.inflate(R.layout.layout_countries, null)

        val recycler_view_countries = view.findViewById<RecyclerView>(R.id.recycler_view_countries)
        val searchView = view.findViewById<SearchView>(R.id.search_countries)
        val tv_empty = view.findViewById<TextView>(R.id.tv_empty)

        // The SearchView's inner text field is found by its AppCompat id so its font and colour
        // can be set.
        val searchText = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        val fontFamily = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_regular.ttf")
        searchText?.typeface = fontFamily
        searchText?.setTextColor(ContextCompat.getColor(context, R.color.gallazaFromGray600))

        searchView.setOnQueryTextListener(SearchQueryListener(tv_empty, this))

        val miLinearLayoutManager = LinearLayoutManager(context)
        countryAdapter = SelectionListAdapter(context, CountrySelectionCallback(countrySelected))
        recycler_view_countries.setAdapter(countryAdapter)
        recycler_view_countries.setLayoutManager(miLinearLayoutManager)
        // The full list is shown at first; a null list is passed on as is.
        countryAdapter.setItems(countries)
        countryAdapter.notifyDataSetChanged()
        adb.setView(view)
        dialog = adb.create()

        // Sizing happens after show, using the activity window's decor height at that moment; for
        // example, a 2000 px decor view gives the content 1000 px.
        dialog?.show()
        // Limit the dialog content to half of the window height
        context.window?.let {
            it.decorView?.let { decorView ->
                val height = decorView.height / 2
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = height
                view.layoutParams = layoutParams
            }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
