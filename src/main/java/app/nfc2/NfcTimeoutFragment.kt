/*
 * Timeout screen that takes its view model from the hosting MainActivity2 in onCreate. This sets
 * the view model and logging use case before onViewCreated binds the continue button to
 * NfcTimeoutContinueClick. An always-enabled callback consumes back presses, and the same instance
 * is returned through getBackPressedCallback. Pause and resume are logged under the NFCTIMEOUT
 * tag.
 */
package app.nfc2

import com.gallaza.gallazaSdk.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import flow.GallazaMainViewModel
import base.BaseFragment
import ui.click.ClickBinder

/**
 * Shown after an NFC reading timeout. Its continue button marks the NFC
 * step as successful and moves the flow on via [GallazaMainViewModel.navigate].
 */
class NfcTimeoutFragment : BaseFragment() {

    lateinit var gallazaMainViewModel: GallazaMainViewModel
        private set

    var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null
        private set

    private lateinit var nfcTimeOutContinueButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws unless the hosting activity is a MainActivity2.
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel
        // With this fragment as owner, the callback is active only while the fragment is started
        // and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        loggingUseCase = gallazaMainViewModel.loggingHandler
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val v = inflater.inflate(R.layout.gallaza_base_nfc_error_layout, container, false)
        // Assigned here so the lateinit button is ready when onViewCreated binds its click.
        nfcTimeOutContinueButton = v.findViewById(R.id.nfc_timeout_button)
        return v
    }

    override fun onPause() {
        super.onPause()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCTIMEOUT.tag, "onPause")
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NFCTIMEOUT.tag, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bind(nfcTimeOutContinueButton, NfcTimeoutContinueClick(this))
        // When there is no session, applyPartnerInfo receives null for the partner info.
        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)
    }

    /**
     * Enabled callback that ignores back presses on this screen.
     */
    private class NfcTimeoutBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {}
    }

    /**
     * Built at construction, so it already exists when onCreate registers it.
     */
    private val backPressedCallback = NfcTimeoutBackCallback()
}
