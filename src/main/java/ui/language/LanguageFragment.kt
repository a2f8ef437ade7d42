/*
 * Shows the available languages. Picking one writes the locale into the SDK settings and into the
 * fragment's and the application's resources, tints the tapped row briefly, then leaves the
 * screen. onCreate takes the main view model from the hosting MainActivity2, onCreateView finds
 * the views, and onViewCreated fills the list through LanguageAdapter, which calls back into
 * selectLanguage. Back presses, the close button and the end of the row animation all lead to
 * proceedToNext. That method routes either to face-authentication states on the activity's status
 * presenter or to the main flow's continueFlow.
 */
package ui.language

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaController
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.uicomponents.GallaZaTextView
import events.Event
import flow.GallazaMainViewModel
import language.LanguageUIViewModel
import languagelist.LanguageHelper
import app.gallaza.ui2.MainActivity2
import java.util.Locale

@StabilityInferred(parameters = 0)
class LanguageFragment : BaseFragment(), LanguageAdapter.OnLanguageClickListener {
    private var languages: List<LanguageUIViewModel>? = null
    private var recyclerView: RecyclerView? = null
    private var host: GallazaMainViewModel? = null
    private lateinit var closeButton: ImageView
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    private val helper = LanguageHelper()
    /**
     * Hands BaseFragment the callback below, which is constructed enabled and whose handler calls
     * proceedToNext.
     */
    override fun getBackPressedCallback(): OnBackPressedCallback = onBackPressedCallback

    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            proceedToNext()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is safe: under any other activity host stays null, so loggingHandler is null
        // too and every logEvent call here is skipped.
        host = (requireActivity() as? MainActivity2)?.mainViewModel
        loggingHandler = host?.gallazaInternalLoggingHandler
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.gallaza_fragment_language, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        closeButton = view.findViewById(R.id.closeButton)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        languages = helper.getLanguages()
        val layoutManager = LinearLayoutManager(activity)
        // languages was assigned on the line above, so the !! cannot fail; the adapter receives
        // the application context rather than the activity.
        val adapter = LanguageAdapter(languages!!, activity?.applicationContext, this)
        recyclerView?.setAdapter(adapter)
        recyclerView?.setLayoutManager(layoutManager)
        val partnerInfo: PartnerInfo? = host?.session?.partnerInfo
        applyPartnerInfo(partnerInfo, view)
        closeButton.setOnClickListener { proceedToNext() }
    }

    override fun onResume() {
        super.onResume()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.LANGUAGESELECTION.tag, "onResume")
    }

    /**
     * Detaching the adapter and layout manager and dropping the reference releases the list's
     * views while the fragment instance can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.let {
            it.setAdapter(null)
            recyclerView!!.setLayoutManager(null)
            recyclerView = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loggingHandler?.logEvent(GallazaLoggingTypeEnum.LANGUAGESELECTION.tag, "onDestroy")
    }

    /**
     * The locale string goes both to the host's settings and to the GallazaController singleton,
     * so the choice is visible through either source.
     */
    fun selectLanguage(type: GallazaLocaleEnum, textView: GallaZaTextView, context: Context, itemView: View) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.LANGUAGESELECTION.tag, "LanguageItemClick")
            host?.gallazaSettings?.selectedLocale = type.locale
            GallazaController.getInstance().settings.selectedLocale = type.locale
            val newLocale = type.locale
            // updateConfiguration changes the resources in place, so later lookups use the new
            // locale. It is done for the fragment's resources and again for the application's,
            // which the adapter's application context reads.
            val res = resources
            val conf = res.configuration
            conf.setLocale(Locale(newLocale))
            res.updateConfiguration(conf, res.displayMetrics)

            val resourcesApp = requireActivity().applicationContext.resources
            val configuration = resourcesApp.configuration
            configuration.setLocale(Locale(newLocale))
            resourcesApp.updateConfiguration(configuration, resourcesApp.displayMetrics)
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_24266e))
            textView.setCustomFont(context, "hkgrotesk_bold.ttf", null)
            // The animator drives setBackgroundColor through the property name, fading the row
            // from white to the light tint over 80 ms.
            val colorAnimator = ObjectAnimator.ofObject(
                itemView,
                "backgroundColor",
                ArgbEvaluator(),
                Color.WHITE,
                ContextCompat.getColor(context, R.color.color_ebedff)
            )
            colorAnimator.duration = 80
            colorAnimator.start()  // Start the animation
            // The listener is added after start, but the end is only reported once the 80 ms have
            // passed, so onAnimationEnd still fires; a cancelled animation does not navigate.
            colorAnimator.addListener(object :
                Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    proceedToNext()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
    }

    /**
     * Continues to face authentication when it is enabled, otherwise to the next step of the flow.
     */
    private fun proceedToNext() {
        // The value is null when there is no host or settings, so only an explicit true takes the
        // face-authentication branch.
        val isFaceAuth:Boolean? = host?.gallazaSettings?.faceAuthenticationInitialization?.isFaceAuthentication()
        if (isFaceAuth == true) {
            // Onboarding is skipped and the close state posted only when the stored method is
            // FACE_MATCHING; any other method, null included, falls through to onboarding.
            if ((activity as MainActivity2).mainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView) {
                val method: FaceAuthenticationMethod? = (activity as MainActivity2).statusPresenter.faceAuthenticationInfoStore.method
                if (method == FaceAuthenticationMethod.FACE_MATCHING) {
                    (activity as MainActivity2).statusPresenter.closeState.setValue(Event(true))
                    return
                }
            }
            (activity as MainActivity2).statusPresenter.onBoardingState.setValue(Event(true))
        } else {
            // Without a host nothing happens here and the screen stays open.
            host?.continueFlow()
        }
    }
}
