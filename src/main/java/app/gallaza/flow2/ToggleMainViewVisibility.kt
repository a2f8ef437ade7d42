package app.gallaza.flow2

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import host.HostActivity

class ToggleMainViewVisibility(
    private val activity: HostActivity
) : Function1<Boolean, Unit> {
    /**
     * Casts to GallazaMainActivity, so any other HostActivity throws. A null loading view is
     * skipped.
     */
    override fun invoke(p1: Boolean) {
        if (p1 == true) {
            (activity as GallazaMainActivity).loadingView()?.visibility = android.view.View.VISIBLE
        } else {
            (activity as GallazaMainActivity).loadingView()?.visibility = android.view.View.GONE
        }
    }
}
