/*
 * Shows a processing screen while identification runs. It inflates a loading layout, fills the
 * title and description with fixed processing strings, and applies the session's partner info.
 * onCreate takes the main view model from the host activity and keeps its logging handler, which
 * onResume and onDestroy use to log lifecycle events. Because onViewCreated reads that view model,
 * onCreate must run first.
 */
package identification.results

import com.gallaza.gallazaSdk.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import flow.GallazaMainViewModel
import base.BaseFragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase

class IdentificationResultsWaitingFragment : BaseFragment() {

    private lateinit var tvInformationTitleV2: TextView
    private lateinit var tvInformationDescriptionV2: TextView

    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Null when the view model has no logging handler, in which case every log call below is
     * skipped.
     */
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless hosted by GallazaMainActivity. Must run before
        // onViewCreated, which reads this view model.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel

        loggingUseCase = gallazaMainViewModel.loggingHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gallaza_loading2, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "onDestroy - identificationSuccessResults")
    }

    override fun onResume() {
        super.onResume()

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.IDENTIFICATIONRESULTS.tag, "onResume - identificationSuccessResults")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvInformationTitleV2 = view.findViewById(R.id.gallaza_tvInformationTitle)
        tvInformationDescriptionV2 = view.findViewById(R.id.gallaza_tvInformationDescription)

        tvInformationTitleV2.text = getString(R.string.gallaza_ProcessingID)
        tvInformationDescriptionV2.text = getString(R.string.gallaza_PleaseWaitProcessingID)

        // session may be null, in which case null partner info is still passed to
        // applyPartnerInfo.
        val partnerInfo = gallazaMainViewModel.session?.getPartnerInfo()
        applyPartnerInfo(partnerInfo, view)
    }

}
