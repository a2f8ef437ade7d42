/*
 * Sets the owner's resultsRecyclerViewMaskV2 visibility on every scroll callback.
 */
package identification.results

import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Hides the fade mask once the list cannot scroll further down.
class ResultsScrollListener(private val owner: IdentificationResultsFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Direction 1 means downward, so this is true while content remains below and the mask
        // stays VISIBLE.
        val show = recyclerView.canScrollVertically(1)

        if (!show) {
            owner.resultsRecyclerViewMaskV2.visibility = View.GONE
        } else {
            owner.resultsRecyclerViewMaskV2.visibility = View.VISIBLE
        }
    }
}
