package app.gallaza.flow2

import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import androidx.appcompat.app.AppCompatActivity

class ToggleMainViewVisibility(
    private val activity: AppCompatActivity
) : Function1<Boolean, Unit> {
    /**
     * Casts to GallazaMainActivity, so any other AppCompatActivity throws. A null loading view is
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
