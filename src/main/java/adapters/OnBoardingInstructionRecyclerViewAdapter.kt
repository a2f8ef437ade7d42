/*
 * Shows a fixed list of strings in a RecyclerView, one per row. onCreateViewHolder makes a bare
 * TextView for each row, and onBindViewHolder writes the string at that row's position into it.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the on-boarding instructions of a capture step, one line of text per row.
 */
class OnBoardingInstructionRecyclerViewAdapter(private val instructions: List<String>) :
    RecyclerView.Adapter<OnBoardingInstructionRecyclerViewAdapter.InstructionViewHolder>() {

    override fun getItemCount(): Int = instructions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val textView = TextView(parent.context)
        // RecyclerView.LayoutParams, because the list's layout manager works with its own params
        // type; each row is full width and as tall as its text.
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return InstructionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        holder.textView.text = instructions[position]
    }

    class InstructionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
