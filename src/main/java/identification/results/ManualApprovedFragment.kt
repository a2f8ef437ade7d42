/*
 * Shows the result screen for an approved manual review. The layout is inflated in onCreateView,
 * and onViewCreated then binds the continue button and applies the session's partner info.
 * onResume and onDestroy each log a lifecycle event through the view model that
 * ManualResultsFragment supplies.
 */
package identification.results

import com.gallaza.gallazaSdk.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.gallaza.ui2.BackPressClickDispatcher
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum

internal class ManualApprovedFragment : ManualResultsFragment() {
    private lateinit var btnContinue: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan_manual_approved_results, container, false)

    }

    /**
     * Logs before calling super, while the view model is still reachable through
     * gallazaMainViewModel.
     */
    override fun onDestroy() {
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onDestroy, ManualApproved"
        )

        super.onDestroy()
    }

    override fun onResume() {
        gallazaMainViewModel.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag,
            " - onResume, ManualApproved"
        )

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view passed in is the one inflated in onCreateView, so this id must exist in that
        // layout or the lookup fails.
        btnContinue = view.findViewById(R.id.actionContinueButton)

        applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)

        // A click on continue is handled by BackPressClickDispatcher, which gets this fragment and
        // the value 3.
        btnContinue.setOnClickListener(BackPressClickDispatcher(this@ManualApprovedFragment, 3))
    }

    companion object {
        /**
         * Nothing in this file reads defaultIndex.
         */
        const val defaultIndex = 0
    }
}
