/*
 * A results fragment whose back press runs the callbacks view model's handleCallbacks instead of
 * the default back behaviour. onCreate takes the main view model from the host MainActivity2. The
 * lazily built CallbacksViewModel reads that view model's callbacksHandlingUseCase on first use,
 * so onCreate must run before the first back press.
 */
package identification.results

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import base.BaseFragment
import identification.results2.CallbacksViewModel
import viewmodel.BaseViewModelFactory

open class ManualResultsFragment : BaseFragment() {

    lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Lazy, so gallazaMainViewModel must be set in onCreate before first access. Later accesses
     * return the fragment-scoped instance.
     */
    internal val resultViewModel: CallbacksViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            CallbacksViewModel(
                callbacksHandlingUseCase = gallazaMainViewModel.callbacksHandlingUseCase,
            )
        }).get(CallbacksViewModel::class.java)
    }

    /**
     * It is created enabled (true), so it takes back presses as soon as it is registered.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            resultViewModel.handleCallbacks()
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return backPressCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless MainActivity2 hosts the fragment.
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel
    }


}
