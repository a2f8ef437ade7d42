/*
 * Shows a searchable country list fed by the view model's countries LiveData and hands the tapped
 * country to the view model after a short delay. onCreate takes the view model and logger from the
 * host activity. onViewCreated binds the views, creates the adapter, and wires the search and
 * click listeners, which read and write this fragment's countries, adapter and hint fields, before
 * it starts observing. With a preselected country, it instead waits for a non-empty document type
 * list and moves on through the activity's button presenter. A main-looper handler delays the
 * selection, and onDestroy drops whatever is still pending.
 */
package app.country2

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.country.SelectionListAdapter
import base.BaseFragment
import app.country.Country
import events.Event
import events.ObserverWrapper
import flow.GallazaMainViewModel
import app.gallaza.ui2.BackPressClickDispatcher
import app.gallaza.ui2.ClickDispatcher
import camera.upload.BackActionResolver
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase

class CountrySelectionFragment : BaseFragment() {
    /**
     * Null until the first countries emission; CountrySearchListener skips filtering while it is
     * null.
     */
    internal var countries: List<Country>? = null
    /**
     * Assigned in onViewCreated; the countries observer and the search listener both use it, so
     * neither may run earlier.
     */
    internal lateinit var countryAdapter: SelectionListAdapter
    internal lateinit var selectCountryHint: TextView
    lateinit var gallazaMainViewModel: GallazaMainViewModel
    private lateinit var backButtonV2: ImageView
    private lateinit var searchView: SearchView
    private lateinit var titleView: ConstraintLayout
    private lateinit var countryRecyclerView: RecyclerView
    private lateinit var recyclerViewMask: ConstraintLayout
    private lateinit var languageSelectionButton: AppCompatImageView
    private lateinit var tvInformationTitleV2: TextView
    private lateinit var tvInformationDescriptionV2: TextView

    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Replaces the whole list, then hides it behind the mask at alpha 0 until the search field
     * gains focus and animateCountryList fades it in.
     */
    private val countriesObserver = Observer<List<Country>> { selectedCountries ->
        this.countries = selectedCountries
        countryAdapter.setItems(selectedCountries)
        countryAdapter.notifyDataSetChanged()
        countryRecyclerView.setAlpha(0f)
        recyclerViewMask.visibility = View.VISIBLE
    }

    // Goes back to provider selection or the questionnaire when the partner requires them, otherwise leaves the flow
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val session = gallazaMainViewModel.session
            // Provider selection wins when both it and the questionnaire are required.
            if (session?.getPartnerInfo()?.providerSelectionRequired == true) {
                gallazaMainViewModel.navigateToProviderSelection().value = Event(true)
            } else if (gallazaMainViewModel.session?.getPartnerInfo()?.isQuestionnaireRequired == true) {
                gallazaMainViewModel.navigateToQuestionnaire().value = Event(true)
            } else {
                (activity as GallazaMainActivity).quizPresenter.execute()
            }
        }
    }

    override fun getBackPressedCallback() = backPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be GallazaMainActivity, or this cast throws ClassCastException.
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        // Left null if the view model has no handler; every log call below uses ?. and is then
        // skipped.
        loggingUseCase = gallazaMainViewModel.gallazaInternalLoggingHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment manager attaches the returned view itself, so it is not attached to the
        // container here.
        return inflater.inflate(R.layout.fragment_country_selection, container,  /* attachToRoot= */false)
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onDestroy")
        // Drops a selectCountry still waiting from handleCountryClick, so it cannot run after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the RecyclerView's adapter and layout manager; onViewCreated builds fresh ones
        // when the view is recreated.
        countryRecyclerView.setAdapter(null)
        countryRecyclerView.setLayoutManager(null)
    }

    override fun onResume() {
        super.onResume()
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButtonV2 = view.findViewById(R.id.btn_back_v2)
        languageSelectionButton = view.findViewById(R.id.btn_language_selection)
        selectCountryHint = view.findViewById(R.id.select_country_hint)
        countryRecyclerView = view.findViewById(R.id.rv_country_list)
        titleView = view.findViewById(R.id.constraintLayout)
        searchView = view.findViewById(R.id.searchViewCountry)
        recyclerViewMask = view.findViewById(R.id.rv_country_list_mask)
        tvInformationTitleV2 = view.findViewById(R.id.tv_information_title_v2)
        tvInformationDescriptionV2 = view.findViewById(R.id.tv_information_description_v2)
        tvInformationTitleV2.setText(getString(R.string.gallaza_information_title_v2))
        tvInformationDescriptionV2.setText(getString(R.string.gallaza_information_description_v2))
        val searchEditText = searchView.findViewById<TextView>(R.id.search_src_text)
        val poppinsLight = Typeface.createFromAsset(getActivity()?.getAssets(), "fonts/hkgrotesk_regular.ttf")
        searchEditText?.setTypeface(poppinsLight)
        searchEditText?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.stratos))
        // Only gaining focus does anything, and losing focus leaves the list and title as they
        // are.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus -> animateCountryList(hasFocus) }
        searchView.setOnQueryTextListener(app.country2.CountrySearchListener(this))
        val session = gallazaMainViewModel.session
        // Country is already known: skip this screen once document types are available
        if (session?.hasPreselectedCountry() == true) {
            gallazaMainViewModel.clearDocumentTypes()
            val allowedDocumentTypes = gallazaMainViewModel.documentTypesEvent
            // Bound to the view lifecycle; an empty document type list keeps this screen, and any
            // non-empty one moves on.
            allowedDocumentTypes.observe(getViewLifecycleOwner(), ObserverWrapper { documentTypes: List<*> ->
                if (documentTypes.size > 0) {
                    (activity as GallazaMainActivity).buttonPresenter.execute()
                }
            })
        }
        if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
            languageSelectionButton.setVisibility(View.VISIBLE)
        }
        // This cast throws if the resolver is another type. When backing out of the camera session
        // lands on country selection, the back button shows a close icon instead.
        val backActionResult = (gallazaMainViewModel.backActionResolver as BackActionResolver).resolveBackAction()
        if (backActionResult == HandleBackActionFromCameraSessionEnum.NavigateToCountrySelection) {
            backButtonV2.setImageResource(R.drawable.ic_close_x)
        }
        languageSelectionButton.setOnClickListener(ClickDispatcher(this, 1))
        backButtonV2.setOnClickListener(BackPressClickDispatcher(this, 1))
        val layoutManager = LinearLayoutManager(getActivity())
        countryAdapter = SelectionListAdapter(
            requireActivity(),
            app.country2.CountryClickListener(this)
        )
        countryRecyclerView.setAdapter(countryAdapter)
        countryRecyclerView.setLayoutManager(layoutManager)
        // Observed last, because the observer touches countryAdapter, countryRecyclerView and
        // recyclerViewMask, all assigned above.
        gallazaMainViewModel.countries.observe(getViewLifecycleOwner(), countriesObserver)
        val session2 = gallazaMainViewModel.session
        applyPartnerInfo(session2?.getPartnerInfo(), view)
    }

    /**
     * On focus gain, it collapses the title to height 0 and fades the list from alpha 0 to 1 over
     * 350 ms after a 300 ms delay. Example: the first focus after an update finds alpha 0, so it
     * clears focus, hides the mask and starts the fade. A later focus finds alpha 1, so it keeps
     * focus and animates nothing.
     */
    fun animateCountryList(state: Boolean) {
        if (state) {
            val backgroundCountryChange =
                ObjectAnimator.ofFloat<View?>(countryRecyclerView, View.ALPHA, 0f, 1f)
            backgroundCountryChange.setDuration(350)
            val fadeInDelay: Long = 300
            backgroundCountryChange.setStartDelay(fadeInDelay)
            val layoutParams = titleView.getLayoutParams()
            if (layoutParams != null) {
                layoutParams.height = 0
            }
            titleView.setLayoutParams(layoutParams)
            // Also true mid-fade; clearing focus makes the listener run again with false, which
            // does nothing.
            if (countryRecyclerView.getAlpha() != 1f) {
                searchView.clearFocus()
            }
            // Only exactly 0, the value the countries observer sets, starts the fade, so a running
            // fade is never restarted.
            if (countryRecyclerView.getAlpha() == 0f) {
                recyclerViewMask.setVisibility(View.GONE)
                backgroundCountryChange.start()
            }
        }
    }

    /**
     * Disables the back button and the list so a second tap or a back press cannot act during the
     * 350 ms before selectCountry runs.
     */
    internal fun handleCountryClick(country: Country) {
        backButtonV2.setEnabled(false)
        backButtonV2.setClickable(false)
        backButtonV2.setFocusable(false)
        countryRecyclerView.setEnabled(false)
        countryRecyclerView.setClickable(false)
        countryRecyclerView.setFocusable(false)
        val flowController = gallazaMainViewModel.flowController
        // The country goes to the flow controller right away, ahead of the delayed selection;
        // without a controller, this step is skipped.
        if (flowController != null) {
            flowController.setCallback(country)
        }
        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.COUNTRYSELECTION.tag, "CountryItemClick")
        val view = getView()
        if (view != null) {
            try {
                // "input_method" is the same string as Context.INPUT_METHOD_SERVICE. A failed cast
                // or lookup is caught, and the keyboard just stays open.
                val imm = view.getContext().getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            } catch (e: Exception) {
                // nothing to do
            }
        }
        // Covers the list again while the selection is pending.
        recyclerViewMask.setVisibility(View.VISIBLE)
        // Runs on the main looper after 350 ms; onDestroy removes it if it is still queued.
        handler.postDelayed({ selectCountry(country) }, 350)
    }

    /**
     * Replaces the completion callback with a no-op, then calls prepareCountryChange before
     * setIssuingCountry, in that order.
     */
    private fun selectCountry(country: Country) {
        gallazaMainViewModel.setCompletionCallback { }
        gallazaMainViewModel.prepareCountryChange()
        gallazaMainViewModel.setIssuingCountry(country)
    }
}
