/*
 * Binds each LanguageUIViewModel to an inflated row that shows its name, and sends row taps to
 * LanguageFragment.selectLanguage with the language's enum, the row's text view, the row itself
 * and the stored context. The click handler casts the listener to LanguageFragment and
 * force-unwraps the context. The adapter therefore works only with that fragment as its listener
 * and with a non-null context.
 */
package ui.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import language.LanguageUIViewModel

@StabilityInferred(parameters = 0)
class LanguageAdapter(private val languages: List<LanguageUIViewModel>, private var context: Context?, private val mListener: OnLanguageClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LanguageViewHolder
        holder.textView.text = languages[position].nameResId
        // The lambda captures the position at bind time; the adapter never changes the list, so
        // the index still points to the same language when the row is tapped.
        holder.itemView.setOnClickListener {
            // The listener is always the hosting language fragment
            (mListener as LanguageFragment).selectLanguage(languages[position].enum, holder.textView, context!!, holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gallaza_language_item, parent, false)
        return LanguageViewHolder(itemView)
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: GallaZaTextView = itemView.findViewById(R.id.languageNameText)
    }

    /**
     * The interface declares no methods; it only types the listener, which onBindViewHolder casts
     * down to reach selectLanguage.
     */
    interface OnLanguageClickListener
}
