/*
 * Shows the confirmation screen that comes before identification starts, and routes the user
 * forward or back from it. onCreate takes the shared main view model and logging handler from the
 * host activity. onViewCreated binds the views, passes the chosen document, partner info and
 * locale to a fragment-scoped view model, and observes its documentData through
 * ModelUpdateHandler, which calls setDocumentImage, setStepCount, setDescription and setupSteps.
 * ScrollListeningAdapter calls updateScrollMask on scroll changes. The begin button and the back
 * paths never navigate directly: they publish events or call navigation on the main view model.
 */
package app.onboarding

import base.BaseFragment
import app.confirmation.document.ConfirmationDocumentViewModel
import app.confirmation.steps.ConfirmationStepAdapter
import events.Event
import flow.GallazaMainViewModel
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.confirmation.domain.models.BackNavigationFromConfirmationViewEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.liveness.idcheck.presentation.models.ZoomIdCheckInitializationParentVC
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import documentconfig.IdentificationFlow
import app.document.DocumentNavigation.NavigateToLivenessIdCheckFlow
import com.gallaza.gallazaSdk.features.confirmation.ui.uiviewmodel.ConfirmationDocumentStepTitleViewModel
import java.util.Locale

internal class ConfirmationFragment : BaseFragment() {

    /**
     * Shared with the host activity and read throughout: session, partner info, current document,
     * face-only check, back routing and navigation events.
     */
    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null
    /**
     * Obtained with ViewModelProvider(this), so it is scoped to this fragment rather than to the
     * activity.
     */
    private lateinit var confirmationViewModel: ConfirmationDocumentViewModel

    /**
     * Replaced on every setupSteps call, and never created in the face-only flow.
     */
    private lateinit var confirmationStepRecyclerViewAdapter: ConfirmationStepAdapter

    /**
     * All lateinit views are assigned only in onViewCreated, so the setters called from
     * ModelUpdateHandler rely on that method having run first, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var confirmationTitle: GallaZaTextView
    private lateinit var confirmationDescription: GallaZaTextView
    private lateinit var confirmationStepTitle: GallaZaTextView

    private lateinit var confirmationScrollView: ScrollView
    /**
     * Overlays the bottom of the scroll view; updateScrollMask keeps it visible only while more
     * content lies below.
     */
    private lateinit var confirmationScrollViewMask: ImageView
    private lateinit var documentTypeImageView: ImageView
    private lateinit var backButtonV2: ImageView
    private lateinit var beginIdentificationButton: GallaZaButton
    private lateinit var confirmationUploadLayout: ConstraintLayout
    private lateinit var documentStepRecyclerView: RecyclerView

    /*
   The scroll listener
    */
    private val scrollListener: ViewTreeObserver.OnScrollChangedListener = ScrollListeningAdapter(this)

    /**
     * Enabled from construction and handed out by getBackPressedCallback, so system back runs the
     * same handleBack as the on-screen back button.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast requires the host activity to be GallazaMainActivity. Logging calls through
        // loggingUseCase are skipped while it is null.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel;
        loggingUseCase = gallazaMainViewModel.loggingHandler;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.iconfirmation_fragment, container, false)
    }

    /**
     * onDestroy and onResume only log a CONFIRMATION-tagged event name and change no state.
     */
    override fun onDestroy() {
        super.onDestroy()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.CONFIRMATION.tag, "onDestroy")
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.CONFIRMATION.tag, "onResume")
    }

    /**
     * The view model is bound first because the partner-info block below feeds it, and the
     * observer registered later reads its documentData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        confirmationViewModel =
            ViewModelProvider(this).get(ConfirmationDocumentViewModel::class.java)

        confirmationTitle = view.findViewById(R.id.confirmation_title)
        confirmationDescription = view.findViewById(R.id.confirmation_description)
        documentTypeImageView = view.findViewById(R.id.confirmation_idType_img)
        confirmationStepTitle = view.findViewById(R.id.gallazaConfirmationStepsTitle)
        // looked up but not used afterwards
        view.findViewById<GallaZaTextView>(2131362577)
        beginIdentificationButton = view.findViewById(R.id.confirmationBeginIdentification)
        documentStepRecyclerView = view.findViewById(R.id.recyclerView_Steps)
        confirmationUploadLayout = view.findViewById(R.id.confirmation_upload_layout)
        confirmationScrollView = view.findViewById(R.id.confirmation_scroll_view)
        confirmationScrollViewMask = view.findViewById(R.id.confirmation_scroll_mask)
        backButtonV2 = view.findViewById(R.id.confirmation_back_btn_new)

        confirmationTitle.text = getString(R.string.gallazaConfirmationTitle);

        // The dark return icon is set only when the back-action resolver answers
        // NavigateToConfirmationView; otherwise the layout's own icon stays.
        if (gallazaMainViewModel.backActionResolver.resolveBackAction() == HandleBackActionFromCameraSessionEnum.NavigateToConfirmationView) {
            backButtonV2.setImageResource(
                R.drawable.iconfirmation_return_v2_icon_dark
            )
        }

        val session = gallazaMainViewModel.session
        // A null session gives null partner info, which skips the data block below.
        val partnerInfo: PartnerInfo? = session?.getPartnerInfo()

        val selectedDocument: IdentificationFlow? =
            gallazaMainViewModel.currentDocumentStore.getValue()

        // Without both partner info and a selected document, this method pushes no data into the
        // view model, and the upload layout keeps whatever visibility the layout file gives it.
        if (partnerInfo != null && selectedDocument != null) {

            val locale: Locale = requireActivity().resources.getConfiguration().locale;
            confirmationViewModel.updateDocumentData(selectedDocument, partnerInfo, locale);

            // canUpload alone decides whether the upload section is shown; GONE also frees its
            // space in the layout.
            if (partnerInfo.canUpload) {
                confirmationUploadLayout.visibility = View.VISIBLE
            } else {
                confirmationUploadLayout.visibility = View.GONE
            }
        }

        // The lambda's view parameter is unused in both listeners.
        beginIdentificationButton.setOnClickListener { view -> onBeginIdentificationClick() }
        backButtonV2.setOnClickListener { view -> handleBack() }

        // The listener is added to the scroll view's tree observer, and the attach-state listener
        // below removes it on detach.
        confirmationScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener);
        confirmationScrollView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            // getView() can be null at this point, and then the safe call skips the removal.
            override fun onViewDetachedFromWindow(v: View) {
                val vto: ViewTreeObserver? = getView()?.getViewTreeObserver();
                vto?.removeOnScrollChangedListener(scrollListener)
            }
        })

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and resume for a
        // new view.
        confirmationViewModel.documentData
            .observe(viewLifecycleOwner, ModelUpdateHandler(this))


        // Session and partner info are read again here instead of reusing the earlier locals;
        // either can be null and is passed on unchanged.
        var session1 = gallazaMainViewModel.session
        var partnerInfo1 = session1?.getPartnerInfo()


        applyPartnerInfo(partnerInfo1, view)
    }

    /*
   Shows the scroll mask only while the scroll view can still scroll down
    */
    internal fun updateScrollMask() {
        // canScrollVertically(1) checks downward scrolling, so at the bottom, or when all content
        // fits, it returns false and the mask hides.
        if (!confirmationScrollView.canScrollVertically(1)) {
            confirmationScrollViewMask.visibility = View.GONE;
        } else {
            confirmationScrollViewMask.visibility = View.VISIBLE;
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback {
        return onBackPressedCallback;
    }

    /**
     * Covers the whole string with the colour span and, when boldText is set, also a bold span,
     * both from 0 to length; an empty string gets zero-length spans.
     */
    private fun applySpan(
        foregroundColorSpan: ForegroundColorSpan, string: String, boldText: Boolean
    ): SpannableString {
        val spannableStringDescription: SpannableString = SpannableString(string)
        spannableStringDescription.setSpan(
            foregroundColorSpan,
            0,
            spannableStringDescription.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (boldText) {
            spannableStringDescription.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spannableStringDescription.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableStringDescription
    }

    /**
     * The parameter is a string resource id. The result reads "pronoun subtitle subtitle2", and
     * only the middle part is bold and regal blue.
     */
    fun setDescription(confirmationSubtitle: Int) {
        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val string: String = resources.getString(R.string.gallazaConfirmationPronoun) + " "
        builder.append(string)

        val gallaZaColorRegalBlue = ContextCompat.getColor(requireActivity(), R.color.gallaZaColorRegalBlue)
        val foregroundColorSpan = ForegroundColorSpan(gallaZaColorRegalBlue)
        val spannableStringDescription: SpannableString = applySpan(
            foregroundColorSpan,
            getResources().getString(confirmationSubtitle),
            true
        )
        builder.append(spannableStringDescription)

        builder.append(" ")
        builder.append(getResources().getString(R.string.gallazaConfirmationSubtitle2))

        confirmationDescription.setText(builder)
    }

    /**
     * In the face-only flow this returns early and leaves the RecyclerView with no adapter.
     */
    fun setupSteps(list: List<ConfirmationDocumentStepTitleViewModel>) {
        if (gallazaMainViewModel.isFaceOnlyFlow()) {
            return
        }
        confirmationStepRecyclerViewAdapter = ConfirmationStepAdapter(list)
        val llm = LinearLayoutManager(activity)
        documentStepRecyclerView.setAdapter(confirmationStepRecyclerViewAdapter)
        documentStepRecyclerView.setLayoutManager(llm)
        // Nested scrolling is turned off so the enclosing ScrollView does the scrolling and the
        // list scrolls along with it.
        documentStepRecyclerView.setNestedScrollingEnabled(false)
        documentStepRecyclerView.setOnTouchListener(TouchBlocker())
    }

    fun setDocumentImage(resourceImage: Int) {
        documentTypeImageView.setImageResource(resourceImage)
    }

    /**
     * In the face-only flow the step title is left untouched. Otherwise a size of 3 gives
     * "subtitle3 3 subtitle4", with only the 3 in white and not bold.
     */
    fun setStepCount(size: Int) {
        if (gallazaMainViewModel.isFaceOnlyFlow()) {
            return
        }

        val builder: SpannableStringBuilder = SpannableStringBuilder()
        val prefix: String =
            getResources().getString(R.string.gallaZaConfirmationSubtitle3) + " "
        builder.append(SpannableString(prefix))

        val foregroundColorSpan =
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.gallaZaColorWhite
                )
            )
        val stringCount = size.toString()
        val spannableStringCount: SpannableString =
            applySpan(foregroundColorSpan, stringCount, false)
        builder.append(spannableStringCount)
        builder.append(" ")

        val suffix: String = getResources().getString(R.string.gallaZaConfirmationSubtitle4)
        builder.append(SpannableString(suffix))

        confirmationStepTitle.setText(builder)
    }

    /**
     * The attempt is logged before routing, and only when loggingUseCase is non-null.
     */
    fun onBeginIdentificationClick() {
        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.CONFIRMATION.tag, "beginIdentificationPressed"
        )

        // zoom-enabled sessions go to the liveness ID check, others continue the flow
        val session = gallazaMainViewModel.session

        // The !! throws NullPointerException when the main view model holds no session.
        if (session!!.isZoomIdCheckEnabled()) {
            // The event is tagged with ConfirmationView so the liveness ID check knows which
            // screen launched it.
            gallazaMainViewModel.sydeVioEvent()
                .setValue(
                    Event(NavigateToLivenessIdCheckFlow(ZoomIdCheckInitializationParentVC.ConfirmationView)))
        } else {
            gallazaMainViewModel.navigate()
        }
    }

    /**
     * Logs through loggingHandler directly, not through the nullable loggingUseCase copy, then
     * acts on the back-navigation use case's answer.
     */
    private fun handleBack() {
        gallazaMainViewModel.loggingHandler.logEvent(GallazaLoggingTypeEnum.CONFIRMATION.tag, "onBackPressed")

        when (gallazaMainViewModel.handleBackActionFromConfirmationViewUseCase.getBackNavigation()) {
            // Each navigation branch sets Event(true) on the matching main-view-model holder;
            // nothing here changes fragments itself.
            BackNavigationFromConfirmationViewEnum.NavigateToCountrySelection -> gallazaMainViewModel.navigateToCountrySelection().setValue(
                Event(true)
            )

            BackNavigationFromConfirmationViewEnum.NavigateToDocumentSelection -> gallazaMainViewModel.navigateToDocumentSelection().setValue(Event(true))
            BackNavigationFromConfirmationViewEnum.NavigateToProviderSelection -> gallazaMainViewModel.navigateToProviderSelection()
                .setValue(Event(true))

            BackNavigationFromConfirmationViewEnum.NavigateToQuestionnaire -> gallazaMainViewModel.navigateToQuestionnaire()
                .setValue(Event(true))

            // CloseSDK runs the activity's quizPresenter instead of publishing an event; this
            // branch also casts the host to GallazaMainActivity.
            BackNavigationFromConfirmationViewEnum.CloseSDK -> {
                (activity as GallazaMainActivity).quizPresenter.execute()
                return
            }

            else -> return
        }
    }
}

/**
 * Keeps the confirmation screen's scroll mask in step with the scroll position.
 */
internal class ScrollListeningAdapter(
    private val fragment: ConfirmationFragment,
) : ViewTreeObserver.OnScrollChangedListener {
    /**
     * Fires on every scroll change reported by the observer it is registered with, and
     * re-evaluates the mask each time.
     */
    override fun onScrollChanged() {
        fragment.updateScrollMask()
    }
}
