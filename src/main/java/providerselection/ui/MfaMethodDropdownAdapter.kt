/*
 * Adapts a list of MFA methods for a spinner. The closed spinner view and each drop-down row go
 * through the same labelling step, which replaces the text the base adapter put there.
 */
package providerselection.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodClass
import com.gallaza.gallazaSdk.providerselection.domain.models.MFAMethodGeneral

/**
 * The MFA method spinner's entries: a General entry shows its raw option text, the others their
 * title string.
 */
class MfaMethodDropdownAdapter(context: Context, methods: List<MFAMethodClass>) :
    ArrayAdapter<MFAMethodClass>(context, android.R.layout.simple_spinner_item, methods) {

    init {
        // getDropDownView inflates this layout for the open list, while getView uses the
        // simple_spinner_item layout passed to the constructor.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * Views that are not a TextView are returned as they came.
     */
    private fun label(view: View, position: Int): View {
        val method = getItem(position)
        (view as? TextView)?.text = when {
            // A General method shows titleString even if it also has a titleRes. Any other method
            // shows its titleRes string, and a null item or a missing titleRes leaves the text
            // empty.
            method is MFAMethodGeneral -> method.titleString
            method?.titleRes != null -> context.getString(method.titleRes)
            else -> ""
        }
        return view
    }
}
