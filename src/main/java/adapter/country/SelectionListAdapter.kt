/*
 * A RecyclerView adapter that lists countries, each row showing the country's name and icon.
 * Tapping a row shows its animation view, passes the country to the listener, turns the title
 * white and bold, and fades the row background from white to black over 200 ms. The list is
 * nullable, and a null list counts as zero rows. setItems replaces the list without notifying the
 * RecyclerView, while updateItems replaces it and redraws every row.
 */
package adapter.country

import com.gallaza.gallazaSdk.R
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.country.Country
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView

class SelectionListAdapter(
    context: FragmentActivity,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context

    /**
     * Null is allowed here; getItemCount then reports 0 and onBindViewHolder binds nothing.
     */
    private var items: List<Country>? = ArrayList()

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.idv_item_selection_list, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder creates only ItemViewHolder, whatever the view type, so this cast
        // holds for every holder passed in.
        val itemHolder = holder as ItemViewHolder
        val item = items?.get(position)
        if (item != null) {
            itemHolder.titleView.text = item.name
            // The country's code is used directly as a drawable resource id for the flag icon.
            itemHolder.iconView.setImageResource(item.code)
            itemHolder.itemView.setOnClickListener {
                // Reveal the selection animation on the clicked item
                itemHolder.animationView?.visibility = View.VISIBLE
                // The listener gets the country before the row's colours change, so it sees the
                // tap first.
                listener.onItemClick(item)

                itemHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.IDV_common_white_color))
                itemHolder.titleView.setCustomFont(context, "hkgrotesk_bold.ttf", null)

                // Animates the view's backgroundColor property through setBackgroundColor.
                // ArgbEvaluator blends each ARGB channel separately, so the fade runs smoothly
                // from white to the black colour resource.
                ObjectAnimator.ofObject(itemHolder.itemView,
                    "backgroundColor",
                    ArgbEvaluator(),
                    Color.WHITE,
                    ContextCompat.getColor(context, R.color.idv_common_black_color)).run {
                    duration = 200L
                    start()
                }
            }
        }
    }

    /**
     * Changes no views; use it before the adapter is attached, or call a notify method afterwards.
     */
    fun setItems(items: List<Country>?) {
        this.items = items
    }

    fun updateItems(items: List<Country>?) {
        this.items = items
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iconView)
        val titleView: GallaZaTextView = itemView.findViewById(R.id.titleView)
        /**
         * Nullable because the layout may lack this view; the click handler uses ?. so a missing
         * view is skipped.
         */
        val animationView: LottieAnimationView? = itemView.findViewById(R.id.animation_view)
    }

    interface OnItemClickListener {
        fun onItemClick(country: Country)
    }
}
