/*
 * Feeds QuestionChoice items to an AdapterView such as a spinner, inflating idf_spinner_item rows
 * once and reusing them through a holder kept in the view tag. A null choice list acts as empty
 * because getCount then returns 0.
 */
package app.questionnaire.ui

import com.gallaza.gallazaSdk.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionChoice

class ChoiceAdapter2(context: FragmentActivity, choices: ArrayList<QuestionChoice>?) : BaseAdapter() {


    private val choices: List<QuestionChoice>?
    private val inflater: LayoutInflater?

    init {
        // A null list stays null, so every read below goes through a safe call.
        this.choices = if (choices != null) choices else null
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private class ItemHolder(itemLayout: View?) {
        val titleView: TextView

        init {
            // Throws if the row has no R.id.title view, because null cannot be cast to TextView.
            titleView = itemLayout?.findViewById<View?>(R.id.title) as TextView
        }
    }

    override fun getCount(): Int {
        return choices?.size ?: 0;
    }

    override fun getItem(position: Int): Any {
        // The empty-string fallback applies only to a null list; a position past the end of a real
        // list still throws.
        return choices?.get(position) ?: ""
    }

    /**
     * Ids are simply positions, so they change when items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        var holder: ItemHolder? = null

        // A recycled row is assumed to come from this adapter; otherwise the tag cast to
        // ItemHolder fails.
        if (convertView == null) {
              convertView = inflater!!.inflate(R.layout.idf_spinner_item, parent, false)
            holder = ItemHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemHolder
        }


        val choice = choices?.get(position)

        holder!!.titleView?.text = choice?.title

        // Entries without a key are shown dimmed
        if (choice?.key == null) {
            holder.titleView?.alpha = 0.4f
        } else {
            // Reset to full opacity because a recycled row may still carry the dimmed alpha from a
            // key-less choice.
            holder.titleView?.alpha = 1f
        }

        return convertView
    }
}
