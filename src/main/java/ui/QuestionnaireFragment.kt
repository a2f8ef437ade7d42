/*
 * Shows a multi-section questionnaire one section at a time. Questions are drawn by a RecyclerView
 * adapter that is rebuilt for each section. The main view model delivers the questionnaire and
 * country list to onQuestionnaireLoaded, which starts the navigator and draws the first section.
 * Before the section changes or its counter is recomputed, the adapter's current answers are saved
 * into the main view model under the section key, so moving between sections keeps earlier input.
 * Clicks and LiveData results go through small action and handler objects that call this
 * fragment's public methods, and submitQuestionnaire flattens the stored answers into a submission
 * model and blocks input while it is sent.
 */
package ui

import app.questionnaire.ui.QuestionnaireAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import answer.AnswerValue
import base.BaseFragment
import androidx.activity.OnBackPressedCallback
import ui.click.ClickBinder
import com.airbnb.lottie.LottieAnimationView
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireList
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.QuestionnaireSubmissionModel
import com.gallaza.gallazaSdk.features.questionnaire.domain.models.SectionSubmissionModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import app.country.Country
import events.Event
import events.ObserverWrapper
import flow.GallazaMainViewModel
import questionnaire.QuestionnaireNavigator
import util.MapUtils

/**
 * The host activity must be the main activity class, because onCreate, handleBackPress,
 * onContinueClicked and the back-button icon logic all cast or use it to reach its view model,
 * presenter and login screen.
 */
internal class QuestionnaireFragment : BaseFragment() {

    /**
     * Taken from the activity in onCreate, so it is ready before onViewCreated observes its
     * LiveData.
     */
    lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * Obtained from the activity scope in onViewCreated, so section position survives this
     * fragment's view being recreated while the activity lives.
     */
    lateinit var questionnaireViewModel: QuestionnaireNavigator
    lateinit var scrollView: NestedScrollView
    private lateinit var questionnaireTitle: TextView
    private lateinit var questionnaireDescription: TextView
    private lateinit var questionnaireSectionTitle: TextView
    private lateinit var questionnaireSectionDescription: TextView
    private lateinit var questionnaireRecyclerView: RecyclerView
    private lateinit var backButtonV2: ImageView
    private lateinit var loadingSpinner: LottieAnimationView
    lateinit var continueButton: Button
    private lateinit var viewHolder: ConstraintLayout
    private lateinit var viewMask: ConstraintLayout
    private lateinit var sectionNumbersTitle: TextView
    /**
     * Replaced by a new instance on every showCurrentSection and null until the first section is
     * shown, which is why back-press and destroy code check it.
     */
    var adapter: QuestionnaireAdapter? = null
    /**
     * Cached from the last loaded questionnaire so each rebuilt adapter gets the same country
     * list; null until loading finishes.
     */
    private var countries: List<Country>? = null
    var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    /**
     * Enabled from the start, so system back presses reach handleBackPress.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    fun handleBackPress() {
        // submitQuestionnaire makes the back button non-clickable, so during a submission a back
        // press does nothing.
        if (backButtonV2.isClickable) {
            // The visible section's answers are saved first so returning to it later restores
            // them; this is skipped when no section or adapter exists yet, such as before loading
            // finishes.
            val currentSectionKey = questionnaireViewModel.currentSection?.key
            val currentAdapter = adapter
            if (currentSectionKey != null && currentAdapter != null) {
                gallazaMainViewModel.storeAnswers(currentSectionKey, questionnaireViewModel.getFileQuestionKeys(), currentAdapter.getQuestionnaireCurrentAnswers())
            }

            // movePrevious is only tried when sectionIndex is above zero and receives all stored
            // answers; if it is not tried or returns false, the press is treated as closing and
            // the activity's quiz presenter runs.
            if (questionnaireViewModel.sectionIndex > 0 && questionnaireViewModel.movePrevious(gallazaMainViewModel.currentAnswers())) {
                loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "onBackPressed")
                showCurrentSection()
            } else {
                loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "onClosePressed")
                (activity as GallazaMainActivity).quizPresenter.execute()
            }
        }
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backCallback

    private val providerObserver: Observer<Pair<QuestionnaireList, List<Country>>> = Observer { pair ->
        onQuestionnaireLoaded(pair)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gallazaMainViewModel = (activity as GallazaMainActivity).mainViewModel
        loggingHandler = gallazaMainViewModel.loggingHandler
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment framework attaches the
        // returned view.
        return inflater.inflate(2131559117, container, false)
    }

    override fun onResume() {
        super.onResume()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any dialog the adapter still has open is dismissed so it does not outlive the fragment.
        adapter?.getDialog()?.dismiss()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.QUESTIONNAIRE.tag, "onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        questionnaireViewModel = ViewModelProvider(
            requireActivity()
        )[QuestionnaireNavigator::class.java]

        questionnaireTitle =
            view.findViewById(2131362573)
        questionnaireDescription =
            view.findViewById(2131362572)
        questionnaireSectionTitle =
            view.findViewById(2131362639)
        questionnaireSectionDescription =
            view.findViewById(2131362638)
        questionnaireRecyclerView =
            view.findViewById(2131362544)
        backButtonV2 =
            view.findViewById(2131362452)
        continueButton =
            view.findViewById(2131362388)
        loadingSpinner =
            view.findViewById(2131362526)
        viewHolder = view.findViewById(2131362423)
        viewMask = view.findViewById(2131362422)
        scrollView =
            view.findViewById(2131362552)
        sectionNumbersTitle =
            view.findViewById(2131362652)
        // Click handling is delegated to action objects that hold this fragment and use its public
        // members.
        ClickBinder.bind(viewHolder, HideKeyboardAction(this))
        ClickBinder.bind(backButtonV2, DismissAction(this))
        ClickBinder.bind(continueButton, ContinueButtonAction(this))

        // Every observer uses viewLifecycleOwner, so observers stop with the view and are not
        // stacked up when the view is recreated.
        questionnaireViewModel.getVisibilityState().observe(viewLifecycleOwner, ObserverWrapper(ValidationResultHandler(this)))
        questionnaireViewModel.getErrorState().observe(viewLifecycleOwner, ObserverWrapper(ScrollOnShowAction(this)))
        // LiveData hands its latest value to a new observer, so a recreated view that observes an
        // already loaded questionnaire runs onQuestionnaireLoaded again.
        gallazaMainViewModel.questionnaire.observe(viewLifecycleOwner, providerObserver)
        gallazaMainViewModel.questionnaireSubmitted
            .observe(viewLifecycleOwner, ObserverWrapper(ConfirmationHandler(this)))
        // When the document picker is absent, no picked-file results are observed.
        gallazaMainViewModel.getDocumentPicker()?.uriResults?.observe(viewLifecycleOwner, ObserverWrapper(ImagePickedHandler(this)))
        applyPartnerInfo(gallazaMainViewModel.session?.partnerInfo, view)
        // Starts on the first-section icon; showCurrentSection switches it once sectionIndex
        // passes zero.
        backButtonV2.setImageResource(2131231431)
    }

    private fun showCurrentSection() {
        // A fresh adapter is built for each section, and the continue-button validity observer is
        // attached to it below.
        val localAdapter = QuestionnaireAdapter(
            requireActivity(),
            gallazaMainViewModel,
            questionnaireViewModel,
            layoutInflater,
            countries
        )

        val layoutManager = LinearLayoutManager(activity)
        adapter = localAdapter

        questionnaireRecyclerView.adapter = adapter
        questionnaireRecyclerView.layoutManager = layoutManager

        adapter?.getQuestionnaireValidity()?.observe(viewLifecycleOwner, ObserverWrapper(ContinueButtonToggle(this)))

        // Return to the top once the new section has been laid out
        Handler(Looper.getMainLooper()).postDelayed({ scrollToTop() }, 200)

        val currentSection = questionnaireViewModel.currentSection
        // Answers already stored for this section are copied into an insertion-ordered map to
        // prefill the questions.
        val answersMap =
            MapUtils.toLinkedHashMap(gallazaMainViewModel.getSectionAnswers(currentSection?.key))

        // Visibility is computed from all stored answers, not just this section's.
        val visibleQuestions =
            questionnaireViewModel.collectVisibleQuestions(null, gallazaMainViewModel.currentAnswers())
        // The visible questions are copied into an ArrayList and passed alongside the section's
        // full question list.
        adapter?.setData(ArrayList(visibleQuestions), currentSection?.questions, answersMap, currentSection)
        questionnaireSectionTitle.text = currentSection?.title
        questionnaireSectionDescription.text = currentSection?.description

        // Runs after setData, so the answers it saves come from the freshly filled adapter.
        updateSectionNumbers()

        // The icon depends only on whether a previous section exists, matching the two outcomes of
        // handleBackPress.
        if (questionnaireViewModel.sectionIndex > 0) {
            backButtonV2.setImageResource(2131231442)
        } else {
            backButtonV2.setImageResource(2131231431)
        }
    }

    /**
     * Saves the current section's answers, then has the navigator count visible sections from all
     * answers, passing a callback through which it can store updated answers back into the main
     * view model.
     */
    private fun updateSectionNumbers() {
        val section = questionnaireViewModel.currentSection?.key
        if (section != null) {
            val key = questionnaireViewModel.currentSection!!.key!!
            gallazaMainViewModel.storeAnswers(key, questionnaireViewModel.getFileQuestionKeys(), adapter!!.getQuestionnaireCurrentAnswers())
        }

        val visibleSections = questionnaireViewModel.countVisibleSections(gallazaMainViewModel.currentAnswers()) { updatedAnswers ->
            gallazaMainViewModel.storeAllAnswers(questionnaireViewModel.getFileQuestionKeys(), updatedAnswers)
        }
        // Shows skippedCount + 1 over the visible total; with skippedCount 2 and 5 visible
        // sections it reads 3/5.
        sectionNumbersTitle.text = "${questionnaireViewModel.skippedCount + 1}/$visibleSections"
    }

    /**
     * Public wrapper so the action and handler objects can reach the private showCurrentSection.
     */
    fun refreshCurrentSection() {
        showCurrentSection()
    }

    /**
     * Public wrapper so the action and handler objects can reach the private updateSectionNumbers.
     */
    fun refreshSectionNumbers() {
        updateSectionNumbers()
    }

    fun scrollToTop() {
        // Scrolls the outer NestedScrollView, not the RecyclerView, back to its top.
        scrollView.scrollTo(0, 0)
    }

    /**
     * A list without a questionnaire is ignored, leaving countries, titles and the current section
     * unchanged.
     */
    fun onQuestionnaireLoaded(pair: Pair<QuestionnaireList, List<Country>>) {
        val questionnaireList = pair.first.questionnaire
        if (questionnaireList != null) {
            countries = pair.second
            // An existing adapter is updated in place; adapters built later get the list through
            // the countries field.
            adapter?.setCountries(pair.second)
            // The navigator must be started before showCurrentSection, which reads its
            // currentSection and sectionIndex.
            questionnaireViewModel.startQuestionnaire(questionnaireList)
            questionnaireTitle.text = questionnaireList.title
            questionnaireDescription.text = questionnaireList.description

            showCurrentSection()
        }
    }

    fun onContinueClicked() {
        // Completion is recorded before navigating, whichever path is taken.
        gallazaMainViewModel.storeUserDetails.internalSettings.markCompleted()
        // A missing session or partner info counts as not requiring provider selection.
        val requireSelection = gallazaMainViewModel.session
            ?.partnerInfo
            ?.providerSelectionRequired
            ?: false
        if (requireSelection) {
            // Setting the value directly rather than posting it means this must run on the main
            // thread.
            gallazaMainViewModel.navigateToProviderSelection().value = Event(true)
        } else {
            (requireActivity() as GallazaMainActivity).showProviderLogin()
        }
    }

    fun submitQuestionnaire() {
        val answers = gallazaMainViewModel.storeUserDetails.getQuestionnaireAnswers()
        // Flatten the stored answers into section -> question -> {"value": ...}
        val transformedAnswers = LinkedHashMap<String, LinkedHashMap<String, Map<String, Any?>?>>()

        // Every stored section appears in the output, as an empty map when it has no answer data.
        for (sectionKey in answers.keys) {
            val sectionAnswers = LinkedHashMap<String, Map<String, Any?>?>()
            val sectionData = answers[sectionKey]
            
            sectionData?.let {
                for (questionKey in it.keys) {
                    val questionData = LinkedHashMap<String, Any?>()
                    // Only the "value" entry of each stored question is read; any other keys in
                    // that inner map are dropped.
                    val answerValue = it[questionKey]?.get("value")
                    // Each answer type is unwrapped to its raw value, so a StringAnswer holding
                    // "yes" becomes {"value": "yes"}, while a missing value maps the question to
                    // null instead of leaving it out.
                    when (answerValue) {
                        is AnswerValue.BooleanAnswer -> {
                            questionData["value"] = answerValue.value
                            sectionAnswers[questionKey] = questionData
                        }
                        is AnswerValue.ListAnswer -> {
                            questionData["value"] = answerValue.value
                            sectionAnswers[questionKey] = questionData
                        }
                        is AnswerValue.StringAnswer -> {
                            questionData["value"] = answerValue.value
                            sectionAnswers[questionKey] = questionData
                        }
                        null -> {
                            sectionAnswers[questionKey] = null
                        }
                    }
                }
            }

            transformedAnswers[sectionKey] = sectionAnswers
        }

        val sectionSubmissionModel = SectionSubmissionModel(transformedAnswers)
        // Input is blocked before the request starts; the back button's clickable flag set here is
        // the one handleBackPress checks.
        viewMask.visibility = View.VISIBLE
        backButtonV2.isClickable = false
        backButtonV2.isFocusable = false
        continueButton.isEnabled = false
        continueButton.alpha = 0.4f
        continueButton.isClickable = false
        continueButton.isFocusable = false
        loadingSpinner.playAnimation()
        loadingSpinner.visibility = View.VISIBLE
        // The outcome arrives through questionnaireSubmitted, which onViewCreated observes.
        gallazaMainViewModel.submitQuestionnaire(QuestionnaireSubmissionModel(sectionSubmissionModel))
    }
}
