package base

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import app.geometry.DensityUtils
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

/**
 * The SDK's screens: each may give the callback that handles back presses while it is shown,
 * and it is registered with the activity's dispatcher for this fragment's lifetime.
 */
abstract class BaseFragment : Fragment() {

    open fun getBackPressedCallback(): OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBackPressedCallback()?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
    }

    /**
     * Styles the screen for the partner: a partner that is not white-labeled gets the SDK's
     * watermark logo drawn over the screen's lower left, as the camera screens place it. Null
     * partner info (not loaded yet) changes nothing.
     */
    fun applyPartnerInfo(partnerInfo: PartnerInfo?, view: View) {
        if (partnerInfo == null || partnerInfo.isSdkWhiteLabeled) return
        val logo = ContextCompat.getDrawable(view.context, R.drawable.gallaza_gallaza_logo_watermark) ?: return
        view.doOnLayout { laidOutView ->
            val left = DensityUtils.dpToPx(8)
            val top = (laidOutView.measuredHeight * 0.85).toInt() - DensityUtils.dpToPx(58)
            logo.setBounds(left, top, left + DensityUtils.dpToPx(100), top + DensityUtils.dpToPx(50))
            // 130 of 255, the camera screens' opacity.
            logo.alpha = 130
            laidOutView.overlay.add(logo)
        }
    }
}
