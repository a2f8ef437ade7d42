package documentlist

import android.content.Context
import android.view.View
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import documentconfig.IdentificationFlow

/**
 * Told which document row was tapped, with the row's title view and the row itself so the
 * selection can be styled.
 */
interface DocumentSelectionListener {
    fun onItemSelected(type: IdentificationFlow, textView: GallaZaTextView, context: Context, itemView: View)
}
