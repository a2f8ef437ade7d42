/*
 * Shows the available identification flows in a vertical list and passes the chosen one to the
 * host activity's dialog helper. The adapter reports each tap through onItemSelected with that
 * row's views. The fragment stores the chosen flow, context, row and title in fields so that
 * resetItemStyle can later restore the row's look. In navigate-on-selection mode a tap styles the
 * row and starts processing at once. Otherwise a tap toggles the selection, and the continue
 * button runs startProcessing. onCreate must run before onViewCreated, because the view model and
 * logger it reads from the host activity are used in every later step.
 */
package documentselection

import base.BaseFragment
import documentlist.DocumentSelectionAdapter
import documentlist.DocumentSelectionListener
import flow.GallazaMainViewModel
import androidx.core.content.ContextCompat
import camera.upload.BackActionResolver
import documentconfig.IdentificationFlow
import ui.click.ClickBinder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaDocumentSelectionTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView

class DocumentSelectionFragment : BaseFragment(), DocumentSelectionListener {

    private lateinit var viewModel: GallazaMainViewModel

    private var recyclerView: RecyclerView? = null

    private var ivBack: AppCompatImageView? = null
    private var ivHeader: AppCompatImageView? = null
    private var layoutContainer: ConstraintLayout? = null

    /**
     * Together with itemView and tvTitle, this holds the row that was last styled as selected. All
     * three are set in applySelectedStyle and cleared on deselect.
     */
    private var itemContext: Context? = null

    private var tvTitle: GallaZaTextView? = null
    private var itemView: View? = null

    private var continueButton: Button? = null

    private var lottieLoading: com.airbnb.lottie.LottieAnimationView? = null
    private lateinit var tvInformationTitleV2: TextView
    private lateinit var tvInformationDescriptionV2: TextView

    /**
     * Non-null while a row counts as selected. startProcessing depends on it through the !! call.
     */
    private var selectedItem: IdentificationFlow? = null
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null

    /*
        -------------------------------------------------------------------------------------------------
        private methods
        -------------------------------------------------------------------------------------------------
     */

    private fun applySelectedStyle(
        type: IdentificationFlow,
        textView: GallaZaTextView,
        context: Context,
        itemView: View
    ) {
        // Remember the selected item and its views
        selectedItem = type
        // The views are stored so resetItemStyle can return this row to its unselected look when
        // another row is tapped or the fragment pauses.
        this.itemContext = context
        this.itemView = itemView
        this.tvTitle = textView

        // Setting new colors
        textView.setTextColor(ContextCompat.getColor(context, R.color.syncedTextColorOnPrimary))
        textView.setCustomFont(context, "hkgrotesk_bold.ttf", null)
        itemView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.syncedPrimaryColorForUnselectedItems)
        )

        // Continue button - selected state
        continueButton?.setBackgroundResource(R.drawable.rounded_rectangle_mobile_light)
        continueButton?.setTextColor(ContextCompat.getColor(context, R.color.syncedTextColor))
        continueButton?.isEnabled = true
        // Full opacity undoes the 0.4 dimming that a deselect or an earlier startProcessing set.
        continueButton?.alpha = 1.0f
    }

    /**
     * Needs selectedItem to be set, because the final call uses !! and throws when nothing is
     * selected.
     */
    private fun startProcessing() {
        // Logging
        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag,
            "continueButtonPressed"
        )


        // Back button
        ivBack?.isClickable = false
        // Back and continue are both locked so that no second tap can navigate away or start a
        // second document flow while loading runs.
        ivBack?.isFocusable = false

        // Continue Button
        continueButton?.isClickable = false
        continueButton?.isFocusable = false
        continueButton?.isEnabled = false
        continueButton?.alpha = 0.4f
        lottieLoading?.visibility = View.VISIBLE

        // The container is shown during loading. resetItemStyle hides it again.
        layoutContainer?.visibility = View.VISIBLE

        (activity as GallazaMainActivity).dialogHelper.onDocument(selectedItem!!)
    }

    /**
     * Only the stored row's look and the container change here. selectedItem and the continue
     * button keep their state.
     */
    private fun resetItemStyle() {
        layoutContainer?.visibility = View.GONE
        // When tvTitle is null, as on the first call from onViewCreated or after a deselect, the
        // ?. call skips its argument, so the !! on itemContext is never evaluated.
        tvTitle?.setTextColor(ContextCompat.getColor(itemContext!!, R.color.syncedTextColor))
        tvTitle?.setCustomFont(itemContext, "hkgrotesk_regular.ttf", null)
        itemView?.setBackgroundResource(R.drawable.background_purple_color)
    }

    /*
       -------------------------------------------------------------------------------------------------
       DocumentSelectionListener implementation
       -------------------------------------------------------------------------------------------------
    */

    override fun onItemSelected(
        type: IdentificationFlow,
        textView: GallaZaTextView,
        context: Context,
        itemView: View
    ) {
        // Reset the style of the previously selected item
        resetItemStyle()

        // If user doesn't have to click on a continue button, the selection proceeds immediately
        if (viewModel.gallazaSettings.gallazaUISettingsV2.gallazaDocumentSelectionType ==
            GallazaDocumentSelectionTypeEnum.NAVIGATE_ON_ITEM_SELECTION
        ) {
            // In this mode there is no toggle. Every tap, even on the current row, selects that
            // row and starts processing right away.
            applySelectedStyle(type, textView, context, itemView)
            startProcessing()
        } else {

            // Rows are matched by documentTypeData. Example: select A, then tap A again, and the
            // selection is cleared. Select A, then tap B, and A's look was already reset above
            // before B is styled.
            if (this.selectedItem?.documentTypeData == type.documentTypeData) {
                // Deselect
                selectedItem = null
                this.itemContext = null
                this.itemView = null
                this.tvTitle = null

                // The row's own style was already reset by resetItemStyle at the top of this
                // method, so only the button needs reverting here.
                continueButton?.setBackgroundColor(
                    ContextCompat.getColor(
                        this.requireContext(),
                        R.color.syncedLightGrayColor
                    )
                )
                continueButton?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.syncedNavyBlueColor
                    )
                )
                // The button stays disabled and dimmed until another row is selected.
                continueButton?.isEnabled = false
                continueButton?.alpha = 0.4f
            } else {
                applySelectedStyle(type, textView, context, itemView)
            }
        }
    }

    /*
        -------------------------------------------------------------------------------------------------
        BaseFragment implementation
        -------------------------------------------------------------------------------------------------
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment must be hosted by GallazaMainActivity; the cast throws otherwise, and the
        // view model and logger come from that activity.
        viewModel = (activity as GallazaMainActivity).mainViewModel
        // The logger may be null, and every log call below uses ?. to allow for that.
        loggingUseCase = viewModel.gallazaInternalLoggingHandler
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.gallaza_fragment_document_selection_type, container, false)

    /**
     * The destroy event is logged after super.onDestroy() has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Logging
        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "onDestroy"
        )
    }

    override fun onPause() {
        super.onPause()
        // The selected row returns to its unselected look and the loading container is hidden
        // whenever the fragment leaves the foreground.
        resetItemStyle()
    }

    override fun onResume() {
        super.onResume()
        // Logging
        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "onResume"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutContainer = view.findViewById(R.id.layoutContainer)
        recyclerView = view.findViewById(R.id.recyclerViewDocuments)
        ivHeader = view.findViewById(R.id.ivHeaderIconDynamic)

        tvInformationTitleV2 = view.findViewById(R.id.gallaza_document_information)
        tvInformationDescriptionV2 = view.findViewById(R.id.gallaza_document_information_description)

        continueButton = view.findViewById(R.id.btnContinue)
        lottieLoading = view.findViewById(R.id.lottieLoading)

        ivBack = view.findViewById(R.id.ivBack)


        // The texts are set in code on each view creation rather than left to the layout.
        tvInformationTitleV2.text = getString(R.string.syncedPleaseSelectTheType)
        tvInformationDescriptionV2.text = getString(R.string.syncedNeedToValidateYouAsAlreadyKnow)

        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = manager

        // The back icon changes only when the resolver says the back action leads to document
        // selection. The cast throws if the view model's resolver is not a BackActionResolver.
        if ((viewModel.backActionResolver as BackActionResolver).resolveBackAction()
            == HandleBackActionFromCameraSessionEnum.NavigateToDocumentSelection
        ) {
            ivBack?.setImageResource(R.drawable.arrow_next_click_dark)
        }

        // No row is stored yet, so this call only hides the loading container.
        resetItemStyle()

        viewModel.documentTypes.observe(viewLifecycleOwner) { documents ->

            documents?.run {
                forEach {
                    // Every emission resets each document's combined steps to its original steps
                    // before the list is shown.
                    it.setCombinedSteps(it.getOriginalSteps())
                }

                // A new adapter is built for each emission. Inside run, this is the document list,
                // so the fragment has to be passed with its label as the listener.
                recyclerView?.adapter = DocumentSelectionAdapter(
                    this, this@DocumentSelectionFragment,
                    context, viewModel.gallazaSettings
                )
            }
        }

        ivHeader?.let { icon ->
            ClickBinder.bind(icon) {
                // The fragment's own tag is passed as the key for the info to show.
                viewModel.showInfo(tag)
                viewModel.setInfoVisible(true)
            }
        }

        ivBack?.let {
            ClickBinder.bind(it) {
                // Navigate to the previous page
                loggingUseCase?.logEvent(
                    GallazaLoggingTypeEnum.DOCUMENTSELECTION.tag, "onBackPressed"
                )
                (activity as GallazaMainActivity).navigationController.execute()
            }
        }

        continueButton?.let { button ->
            ClickBinder.bind(button) {
                startProcessing()
            }
        }

        // The session may be null, in which case null partner info is passed on.
        applyPartnerInfo(viewModel.session?.partnerInfo, view)

        if (viewModel.isInfoButtonEnabled) {
            // The info icon becomes visible only when the view model enables it. Otherwise it
            // keeps whatever visibility the layout gives it.
            ivHeader?.visibility = View.VISIBLE
        }

        if (viewModel.gallazaSettings.gallazaUISettingsV2.gallazaDocumentSelectionType ==
            GallazaDocumentSelectionTypeEnum.NAVIGATE_ON_ITEM_SELECTION
        ) {
            // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it,
            // because taps navigate directly in this mode.
            continueButton?.visibility = View.INVISIBLE
        }
    }
}
