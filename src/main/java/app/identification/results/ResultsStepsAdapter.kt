/*
 * Binds a list of identification result steps to rows that each show a step icon, a title, two
 * divider images and a pulsating loader. Each StepViewHolder remembers the step state it last
 * displayed, and onBindViewHolder compares that with the step's state. Only on a change does it
 * fade in the icon, fade the pulsator out, colour the title and post a StepImageAnimator that
 * fades in the dividers. setSteps swaps the list and the clear-memory flag, then rebinds every
 * row.
 */
package app.identification.results

import com.gallaza.gallazaSdk.R
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsStepStateEnum
import com.gallaza.gallazaSdk.uicomponents.identificationresults.GallazaPulsatorLayout
import identification.IdentificationResultsStepUIViewModel
import identification.ResultsTitleViewModel

class ResultsStepsAdapter(
    private val context: Context,
    private var steps: List<IdentificationResultsStepUIViewModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clearMemoryEnabled = false

    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.stepImage)
        val titleView: TextView = itemView.findViewById(R.id.stepName)
        val firstImage: ImageView = itemView.findViewById(R.id.step_img_left)
        val secondImage: ImageView = itemView.findViewById(R.id.step_img_right)
        val pulsator: GallazaPulsatorLayout = itemView.findViewById(R.id.pulsating_pulsator)
        /**
         * Lives on the holder, not the step, so it survives rebinds and recycling: null means the
         * holder was never bound, otherwise it is the state the row last animated into.
         */
        var state: IdentificationResultsStepStateEnum? = null
    }

        companion object {
            /**
             * Sets the drawable before the alpha runs from 0 to 1, so the new image is what fades
             * in over duration milliseconds.
             */
            private fun fadeInImage(imageView: ImageView, drawable: Int, duration: Long) {
                imageView.setImageResource(drawable)
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.0f, 1.0f).let { fadeIn ->
                    fadeIn.duration = duration
                    fadeIn.start()
                }
            }
    }

    // Fades in the divider images on both sides of the step icon
    private class StepImageAnimator(
        private val adapter: ResultsStepsAdapter,
        private val holder: StepViewHolder,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // Reads adapter.steps when the message runs, not when it was posted, so it sees the
            // list the adapter holds at that moment.
            fadeInImage(holder.firstImage, adapter.steps[position].stepDividerRes, 2000L)
            fadeInImage(holder.secondImage, adapter.steps[position].stepDividerRes, 2000L)
        }
    }

    override fun getItemCount(): Int = steps.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as StepViewHolder
        holder.pulsator.setEnabledToClearMemory(clearMemoryEnabled)
        holder.firstImage.visibility = View.VISIBLE
        holder.secondImage.visibility = View.VISIBLE
        // Both dividers were just reset because a recycled holder may carry an end row's hidden
        // divider; the first matching branch wins, so with one step position 0 is also itemCount -
        // 1 and only the right divider is hidden.
        when (position) {
            itemCount - 1 -> holder.secondImage.visibility = View.GONE
            0 -> holder.firstImage.visibility = View.INVISIBLE
        }

        val currentState = holder.state
        // The first bind of this holder marks it LOADING and starts pulsing, so a step still
        // LOADING skips the transition below while any other state animates in.
        if (currentState == null) {
            holder.state = IdentificationResultsStepStateEnum.LOADING
            holder.pulsator.visibility = View.VISIBLE
            holder.pulsator.start()
        }

        // Repeated refreshes with an unchanged state skip this block and don't replay the
        // animations.
        if (holder.state != steps[position].stepState) {
            holder.state = steps[position].stepState
            fadeInImage(holder.iconView, steps[position].stepImageRes, 1000L)
            ObjectAnimator.ofFloat(holder.pulsator, View.ALPHA, 1.0f, 0.0f).let { fadeOut ->
                fadeOut.duration = 1000L
                fadeOut.start()
            }

            // Other states leave the title colour as it was, which on a recycled holder may be the
            // previous row's colour.
            if (steps[position].stepState == IdentificationResultsStepStateEnum.SUCCESS) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.gallaza_common_green_color))
            } else if (steps[position].stepState == IdentificationResultsStepStateEnum.ERROR) {
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.gallaza_result_failed_stage_status))
            }
            // A zero delay still defers the divider fade until the main looper handles the
            // message, after this bind returns.
            Handler(Looper.getMainLooper()).postDelayed(StepImageAnimator(this, holder, position), 0L)
        }

        when (val resultsTitleViewModel = steps[position].resultsTitleViewModel) {
            is ResultsTitleViewModel.ResultsTitleIntProvided -> {
                val string = context.resources.getString(resultsTitleViewModel.stepTitleStart)
                // Example: start "Document" and end "check" give "Document check"; a null end
                // shows the start string alone.
                val string2 = if (resultsTitleViewModel.stepTitleEnd != null) {
                    string + ' ' + context.resources.getString(resultsTitleViewModel.stepTitleEnd)
                } else {
                    string
                }
                holder.titleView.text = string2
            }
            is ResultsTitleViewModel.ResultsTitleStringProvided -> {
                holder.titleView.text = resultsTitleViewModel.stepTitle
            }
        }

        // Keeps the pulsator running after every bind, not only a holder's first; after a state
        // change it stays at alpha 0.
        if (!holder.pulsator.isStarted) {
            holder.pulsator.start()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.gallaza_row_step, parent, false)
        return StepViewHolder(view)
    }

    fun setSteps(steps: List<IdentificationResultsStepUIViewModel>, clearMemoryEnabled: Boolean) {
        this.steps = steps
        this.clearMemoryEnabled = clearMemoryEnabled
        // Holders keep their stored state through this rebind, so only rows whose step state
        // changed animate.
        notifyDataSetChanged()
    }

    /** Redraws every row from the current steps. */
    fun refreshSteps() {
        notifyDataSetChanged()
    }
}
