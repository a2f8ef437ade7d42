package identification.results

import androidx.activity.OnBackPressedCallback
import flow.GallazaMainViewModel
import base.BaseFragment
import identification.results2.IdentificationResultsViewModel

open class IdentificationResultsBaseFragment : BaseFragment() {

    lateinit var gallazaMainViewModel: GallazaMainViewModel
    lateinit var resultViewModel: IdentificationResultsViewModel


    private val backPressCallback = BackPressCallback()

    /** The main view model, as the result screens call it. */
    fun viewModel(): GallazaMainViewModel = gallazaMainViewModel

    /** The results view model, as the result screens call it. */
    fun resultViewModel(): IdentificationResultsViewModel = resultViewModel

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressCallback
    }



    /**
     * Created enabled, so it takes every back press while registered, and the empty handler leaves
     * the user on this screen.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are swallowed on result screens.
        }
    }
}
