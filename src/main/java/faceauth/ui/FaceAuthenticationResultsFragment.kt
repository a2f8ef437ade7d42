/*
 * Shows the outcome of the face authentication step, reading the host activity's shared view
 * models once the view is created. The stored method decides whether the face-matching or the
 * liveness response is checked. That check fills the title, description and icon with either
 * success or failure content. Back presses are swallowed here, so the continue button, which
 * finishes the flow, is the only way forward.
 */
package faceauth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import base.BaseFragment
import ui.click.ClickBinder
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import app.faceauth.FaceAuthViewModel

class FaceAuthenticationResultsFragment : BaseFragment() {
    /**
     * Enabled from construction and returned by getBackPressedCallback, so while this screen is
     * shown a back press is consumed and has no effect.
     */
    private val backPressedCallback = ResultsBackCallback()
    /**
     * Set only in onViewCreated; the lifecycle logs use safe calls, so nothing is logged if no
     * view was ever created.
     */
    private var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null

    private lateinit var faceAuthenticationResultsTitle: TextView
    private lateinit var faceAuthenticationResultsDescription: TextView
    /**
     * Held nullable so the icon update is skipped when no view is found for the id.
     */
    private var imageView: ImageView? = null
    private lateinit var continueButton: GallaZaButton

    private lateinit var gallazaMainViewModel: GallazaMainViewModel

    private lateinit var faceAuthenticationViewModel: FaceAuthViewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both casts require the host to be a FaceAuthenticationActivity and throw if it is not.
        gallazaMainViewModel = (activity as FaceAuthenticationActivity).mainViewModel
        faceAuthenticationViewModel = (activity as FaceAuthenticationActivity).statusPresenter
        loggingHandler = gallazaMainViewModel.loggingHandler

        faceAuthenticationResultsTitle = view.findViewById(R.id.results_title_message_text_view)
        faceAuthenticationResultsDescription = view.findViewById(R.id.results_description_message_text_view)
        imageView = view.findViewById(R.id.results_icon)
        continueButton = view.findViewById(R.id.continue_button)

        // The stored method chooses which response decides the result; a method not listed leaves
        // the layout's default content.
        when (gallazaMainViewModel.faceAuthenticationInfoStore.method) {
            FaceAuthenticationMethod.FACE_MATCHING -> {
                // Retrieve face match results
                val result = gallazaMainViewModel.faceAuthenticationInfoStore.matchingResponse

                // Either flag being true is enough, so livenessSuccess true with success false
                // still shows success; a null response shows failure.
                if (result?.livenessSuccess == true || result?.success == true) {
                    showSuccessResult()
                } else {
                    showFailureResult()
                }
            }

            FaceAuthenticationMethod.ACTIVE_LIVENESS -> {
                val result = gallazaMainViewModel.faceAuthenticationInfoStore.livenessResponse
                // Both flags must be true here: matchLevel true with success false, or a null
                // response, shows failure.
                if (result?.matchLevel == true && result?.success == true) {
                    showSuccessResult()
                } else {
                    showFailureResult()
                }
            }

            null ->
                run {
                    // The same message is both logged and wrapped in the Throwable given to
                    // handleError; the texts and icon are left unchanged.
                    val error = "faceAuthenticationMethod null"
                    loggingHandler?.logEvent(
                        GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
                        error,
                    )

                    faceAuthenticationViewModel.handleError(
                        requireActivity() as MainActivity2,
                        Throwable(error),
                    )
                }

            else -> {}
        }

        // Finishing goes through the host's routeHelper, so the click requires a MainActivity2
        // host.
        ClickBinder.bind(continueButton) {
            (activity as MainActivity2).routeHelper.finishFlow()
        }
    }

    override fun onResume() {
        super.onResume()

        // Logged under the face-authentication tag each time the screen resumes.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Results - onResume",
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // Logged under the face-authentication tag when the fragment is destroyed.
        loggingHandler?.logEvent(
            GallazaLoggingTypeEnum.FACEAUTHENTICATION.tag,
            "Results - onDestroy",
        )
    }

    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    private class ResultsBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // do nothing
        }
    }

    /**
     * The views looked up in onViewCreated all come from this layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_faceauth_results, container, false)

    private fun showSuccessResult() {
        // Success content is set entirely from string and drawable resources.
        faceAuthenticationResultsTitle.text = getString(R.string.GALLAZA_first_step_completed_title)
        faceAuthenticationResultsDescription.text = getString(R.string.GALLAZA_continue_with_the_second_step)
        imageView?.setImageResource(R.drawable.gallaza_ic_step_completed_big2)
    }

    private fun showFailureResult() {
        // Failure content uses the liveness failure strings for any failing method, including face
        // matching.
        faceAuthenticationResultsTitle.text = getString(R.string.GALLAZA_liveness_first_step_failed_title)
        faceAuthenticationResultsDescription.text = getString(R.string.GALLAZA_liveness_first_step_failed_description)
        imageView?.setImageResource(R.drawable.ic_face_auth_failed)
    }
}
