/*
 * Shows providers as plain TextView rows built in code. Each bind sets a row's text and click
 * handler from the provider at that position. Only updateProviders calls notifyDataSetChanged.
 * setProviders swaps the list silently, so rows already on screen keep their old content until
 * something else notifies the adapter.
 */
package providerselection.ui

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider

/**
 * The provider list of the provider selection screen: one row per provider showing its name; a
 * tap hands the provider to the listener. setProviders sets the full list, updateProviders shows a
 * filtered one.
 */
class ProviderListAdapter(
    private val context: Context,
    private val listener: ProviderSelectionListener,
) : RecyclerView.Adapter<ProviderListAdapter.ProviderViewHolder>() {

    interface ProviderSelectionListener {
        fun onProviderClick(provider: Provider)
    }

    class ProviderViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)

    private var providers: List<Provider> = emptyList()

    fun setProviders(providers: List<Provider>) {
        this.providers = providers
    }

    fun updateProviders(providers: List<Provider>) {
        this.providers = providers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = providers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        // Converts 16dp to pixels for the screen's density, for example 48 px at density 3.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val view = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            // Opaque dark grey in ARGB form; toInt is needed because the hex literal is a Long
            // above the Int range.
            setTextColor(0xFF212121.toInt())
        }
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        // The position must be below the current list's size.
        val provider = providers[position]
        // A provider with a null name gives an empty row rather than the text "null".
        holder.nameView.text = provider.providerName.orEmpty()
        // The handler captures the provider bound now, and a rebind of the holder replaces it.
        holder.nameView.setOnClickListener { listener.onProviderClick(provider) }
    }
}
