package ixsavan

import android.view.View

// Sizes the result image to 70% of the view width and shows the content
class CardSizeAction(private val fragment: IxsaVanFragmentV2) : Function0<Unit> {

    override fun invoke() {
        // Example: a view 1000 px wide gives a 700 px image width.
        val size = fragment.view?.let { (it.width) * 0.7 }
        val lp = fragment.imageViewResult.layoutParams

        // Needs the fragment's view; without it size is null and this throws.
        lp.width = size!!.toInt()
        fragment.imageViewResult.layoutParams = lp
        fragment.previewCard?.setCardBackgroundColor(0)
        fragment.mainHandler.postDelayed(fragment.resetRunnable, 30L)
        fragment.contentHolder.visibility = View.VISIBLE
    }
}
