package base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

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
}
