package documentlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.document.DocumentState
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import documentconfig.IdentificationFlow

/**
 * One row per document the user may choose, showing the document's label; a tap goes to the
 * listener. The context given is used for the listener's styling, the parent's when it is null.
 */
class DocumentSelectionAdapter(
    private val documents: List<IdentificationFlow>,
    private val listener: DocumentSelectionListener,
    private val context: Context?,
    settings: GallazaSettingsV2,
) : RecyclerView.Adapter<DocumentSelectionAdapter.DocumentViewHolder>() {

    override fun getItemCount(): Int = documents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.gallaza_document_selection_item, parent, false)
        return DocumentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        val document = documents[position]
        holder.titleView.text = when (val state = document.documentTypeData.documentState) {
            is DocumentState.DocumentNameKnown -> state._url
            // A type without a known label is shown by its type name, e.g. ID_CARD as "ID CARD".
            is DocumentState.DocumentNameUnknown -> state.documentName ?: document.documentTypeData.documentType.name.replace("_", " ")
        }
        holder.itemView.setOnClickListener {
            listener.onItemSelected(document, holder.titleView, context ?: it.context, holder.itemView)
        }
    }

    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: GallaZaTextView = itemView.findViewById(R.id.documentTitle)
    }
}
