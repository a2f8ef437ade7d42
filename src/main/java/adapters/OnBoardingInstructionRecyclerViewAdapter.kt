package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the on-boarding instruction lines, one text row each, in the given order.
 */
class OnBoardingInstructionRecyclerViewAdapter(
    private val instructions: List<String>,
) : RecyclerView.Adapter<OnBoardingInstructionRecyclerViewAdapter.InstructionViewHolder>() {

    class InstructionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(0, padding, 0, padding)
        return InstructionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.textView.text = instructions[position]
    }

    override fun getItemCount(): Int = instructions.size
}
