/*
 * Shows a searchable list of providers and handles back navigation from it. onViewCreated takes
 * the activity-scoped view model, binds the views, attaches the search and click listeners, and
 * observes the view model's providers. Each emitted list is stored in providers, which the search
 * and close listeners read, and is hidden behind the mask at alpha 0. The list stays hidden until
 * the search view gains focus and animateProviderListIn fades it in. The public fields and handler
 * are used by ProviderItemClickListener and ProviderSearchListener, and onDestroy clears any
 * navigation still posted to the handler.
 */
package app.providerlogin

import com.gallaza.gallazaSdk.R
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import events.Event
import flow.GallazaMainViewModel
import app.ui.actions.ClickHandler
import camera.upload.BackActionResolver
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.event.HandleBackActionFromCameraSessionEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.providerselection.domain.models.Provider
import providerselection.ui.ProviderListAdapter
import ui.click.ClickBinder

class ProviderSelectionFragment : BaseFragment() {

  private lateinit var backButtonV2: ImageView
  private lateinit var searchView: SearchView
  private lateinit var titleView: ConstraintLayout
  private lateinit var tvInformationTitleV2: TextView
  private lateinit var tvInformationDescriptionV2: TextView
  private lateinit var languageSelectionButton: AppCompatImageView

  /**
   * These lateinit fields are set in onViewCreated, so the listeners that read them must not run
   * before it.
   */
  lateinit var gallazaMainViewModel: GallazaMainViewModel
  lateinit var providerListAdapter: ProviderListAdapter
  lateinit var providerRecyclerView: RecyclerView
  lateinit var selectProviderHint: TextView
  lateinit var recyclerViewMask: ConstraintLayout
  /**
   * Stays null until the first emission, and until then searching or closing the search leaves the
   * adapter unchanged.
   */
  var providers: List<Provider>? = null
  var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
  /**
   * Bound to the main looper, so posted tasks run on the UI thread.
   */
  val handler: android.os.Handler = android.os.Handler(android.os.Looper.getMainLooper())

  override fun getBackPressedCallback(): OnBackPressedCallback = backCallback

  override fun onCreateView(
    inflater: LayoutInflater,
    container: android.view.ViewGroup?,
    savedInstanceState: android.os.Bundle?
  ): android.view.View = inflater.inflate(R.layout.fragment_wizard_provider_selection, container, false)

  override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoped to the activity, so every fragment of that activity gets the same view model
    // instance.
    gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaMainViewModel::class.java)
    loggingHandler = gallazaMainViewModel.loggingHandler
    backButtonV2 = view.findViewById(R.id.toolbarWizardBack)
    selectProviderHint = view.findViewById(R.id.selectProviderHint)
    providerRecyclerView = view.findViewById(R.id.providerSelectionRecyclerView)
    titleView = view.findViewById(R.id.wizardToolbarView)
    searchView = view.findViewById(R.id.searchView)
    recyclerViewMask = view.findViewById(R.id.providerRecyclerViewMaskView)
    tvInformationTitleV2 = view.findViewById(R.id.information_title_view)
    tvInformationDescriptionV2 = view.findViewById(R.id.information_description_view)
    languageSelectionButton = view.findViewById(R.id.imChangeLanguage)

    tvInformationTitleV2.text = getString(R.string.selectProviderDescriptionTitle)
    tvInformationDescriptionV2.text = getString(R.string.selectProviderDescription)

    // When back would return to provider selection, the back button shows a cancel icon instead.
    if ((gallazaMainViewModel.backActionResolver as BackActionResolver).resolveBackAction() === HandleBackActionFromCameraSessionEnum.NavigateToProviderSelection) {
      backButtonV2.setImageResource(R.drawable.app_ic_cancel)
    }

    if (gallazaMainViewModel.isLanguageSelectionEnabled()) {
      languageSelectionButton.visibility = android.view.View.VISIBLE
    }

    ClickBinder.bind(backButtonV2, ViewClickAction(this))
    languageSelectionButton.setOnClickListener(ClickHandler(this, 2))

    // This is the search view's own text field; the safe calls skip styling if it is not found.
    val searchPlate = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
    val typeFace = Typeface.createFromAsset(activity?.assets, "fonts/hkgrotesk_regular.ttf")
    searchPlate?.typeface = typeFace
    searchPlate?.setTextColor(ContextCompat.getColor(requireActivity(), R.color.app_black))

    // Closing the search shows the hint and the whole list again; false lets the view collapse.
    searchView.setOnCloseListener {
      selectProviderHint.visibility = android.view.View.VISIBLE
      providers?.let { providerListAdapter.updateProviders(it) }
      false
    }
    searchView.setOnQueryTextListener(ProviderSearchListener(this))
    // Only gaining focus has an effect, because animateProviderListIn ignores false.
    searchView.setOnQueryTextFocusChangeListener { _, hasFocus -> animateProviderListIn(hasFocus) }

    val layoutManager = LinearLayoutManager(activity)
    val listener = ProviderItemClickListener(this)
    providerListAdapter = ProviderListAdapter(requireActivity(), listener)
    providerRecyclerView.adapter = providerListAdapter
    providerRecyclerView.layoutManager = layoutManager

    applyPartnerInfo(gallazaMainViewModel.session?.getPartnerInfo(), view)

    // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and is
    // added again on a new view.
    gallazaMainViewModel.providers.observe(viewLifecycleOwner, providersObserver)
  }

  /**
   * Property initializers run when the fragment is constructed, so both objects exist before
   * onViewCreated uses them.
   */
  private val providersObserver = androidx.lifecycle.Observer<List<Provider>> { onProvidersChanged(it) }
  private val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      handleBackPress()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    loggingHandler?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "onDestroy")
    // Passing null removes every pending task, including the delayed navigation posted by a
    // provider click.
    handler.removeCallbacksAndMessages(null)
  }

  override fun onResume() {
    super.onResume()
    loggingHandler?.logEvent(GallazaLoggingTypeEnum.PROVIDERSELECTION.tag, "onResume")
  }

  internal fun onProvidersChanged(providers: List<Provider>) {
    this.providers = providers
    providerListAdapter.setProviders(providers)
    providerListAdapter.notifyDataSetChanged()
    // Each new list starts invisible and masked, so the list is only revealed through the fade in
    // animateProviderListIn.
    providerRecyclerView.alpha = 0f
    recyclerViewMask.visibility = android.view.View.VISIBLE
  }

  /**
   * Passes this fragment's tag to the view model and requests back navigation.
   */
  internal fun onNavigateBack() {
    gallazaMainViewModel.setCurrentFragmentTag(this.tag)
    // Posts to the language-selection navigation event.
    gallazaMainViewModel.navigateToLanguageSelection().value = Event(true)
  }

  /**
   * Animates the provider view list in.
   */
  private fun animateProviderListIn(shouldAnimate: Boolean) {
    if (shouldAnimate) {
      val alphaAnimator = ObjectAnimator.ofFloat(
          providerRecyclerView, View.ALPHA, 0f, 1f
      ).setDuration(350)
      alphaAnimator.startDelay = 300

      val layoutParams = titleView.layoutParams
      // Setting the height to zero collapses the title area, and nothing here restores it.
      layoutParams?.height = 0
      titleView.layoutParams = layoutParams

      // On the first focus the alpha is 0, so focus is cleared, the mask is hidden, and a 350 ms
      // fade starts after 300 ms. Once the alpha is 1, focus stays and nothing is animated.
      if (providerRecyclerView.alpha != 1f) {
        searchView.clearFocus()
      }

      // If focus arrives during a running fade, the alpha is between 0 and 1, so focus is cleared
      // without starting a second animation.
      if (providerRecyclerView.alpha == 0f) {
        recyclerViewMask.visibility = android.view.View.GONE
        alphaAnimator.start()
      }
    }
  }

  internal fun handleBackPress() {
    // A missing session or partner info counts as no questionnaire.
    val shouldShowQuestionnaire =
        gallazaMainViewModel.session?.getPartnerInfo()?.isQuestionnaireRequired ?: false
    if (shouldShowQuestionnaire) {
      gallazaMainViewModel.navigateToQuestionnaire().setValue(Event(true))
    } else {
      (activity as GallazaMainActivity).navigationController.execute()
    }
  }
}
