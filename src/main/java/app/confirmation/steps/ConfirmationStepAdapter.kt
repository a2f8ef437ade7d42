/*
 * Binds each confirmation step title into a plain TextView row. A resource-id title is turned into
 * text through the row's context, and each row is prefixed with its 1-based number.
 */
package app.confirmation.steps

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel

/**
 * Lists the photos the chosen document needs on the confirmation screen, numbered from 1; a title
 * is either ready text or a string resource.
 */
internal class ConfirmationStepAdapter(
    private val steps: List<ConfirmationDocumentStepTitleViewModel>,
) : RecyclerView.Adapter<ConfirmationStepAdapter.StepViewHolder>() {

    class StepViewHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val titleView = TextView(parent.context)
        titleView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        /**
         * Converts 8 dp to pixels, and toInt truncates. At density 1.5 this gives 12 px; at
         * density 1.33 it gives 10.64, so 10 px.
         */
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        /**
         * Padding goes only above and below the title, so rows are spaced apart but not indented.
         */
        titleView.setPadding(0, padding, 0, padding)
        return StepViewHolder(titleView)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // This when is an expression with no else, so it must cover every title kind; a new kind
        // stops compilation here until it is handled.
        val title = when (val step = steps[position]) {
            is ConfirmationDocumentStepTitleViewModel.TitleIntProvided -> holder.titleView.context.getString(step.title)
            is ConfirmationDocumentStepTitleViewModel.TitleStringProvided -> step.title
        }
        // The position is 0-based, so the first row reads "1. " followed by its title.
        holder.titleView.text = "${position + 1}. $title"
    }

    override fun getItemCount(): Int = steps.size
}
