/*
 * Tears down the SDK's screens by removing a fixed list of fragments one by one, mixing router
 * helper calls with direct removals looked up by tag. Each direct removal uses commitNow, so the
 * fragment is gone before the next lookup runs. A tag that is not found simply skips that step.
 * The SDK requirements use case runs first, ahead of all removals.
 */
package app.gallaza.flow2

import com.gallaza.gallazaSdk.R
import androidx.fragment.app.FragmentManager
import app.navigation.FragmentNavigator

internal class RemoveSdkFragmentsHandler(
    private val removeFragmentsBySDKRequirementsUseCase: RemoveFragmentsUseCase,
    private val router: FragmentNavigator,
    private val supportFragmentManager: FragmentManager
) : ViewStarter {
    override fun execute() {
        removeFragmentsBySDKRequirementsUseCase.execute()
        router.removeProviderLoginFragment(supportFragmentManager)
        val providerSelection = supportFragmentManager.findFragmentByTag("ProviderSelectionFragment")
        // Only the provider selection and questionnaire removals set custom animations; the other
        // direct removals run without them.
        if (providerSelection != null) {
            // commitNow executes synchronously and throws IllegalStateException once the
            // activity's state has been saved, so this method must run before that point. It also
            // cannot be combined with a back-stack entry, and none of these transactions adds one.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .remove(providerSelection)
                .commitNow()
        }
        router.removeMfaMethodSelectionFragment(supportFragmentManager)
        router.removeMfaGeneralFragment(supportFragmentManager)
        router.removeMfaCaptchaFragment(supportFragmentManager)
        val questionnaireFragment = supportFragmentManager.findFragmentByTag("QuestionnaireFragment")
        if (questionnaireFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in_slide_right, R.anim.fade_out_slide_left)
                .remove(questionnaireFragment)
                .commitNow()
        }
        router.removePrivacyPolicyFragment(supportFragmentManager)
        val countryProvider = supportFragmentManager.findFragmentByTag("DocumentSelectionFragment")
        if (countryProvider != null) {
            supportFragmentManager.beginTransaction()
                .remove(countryProvider)
                .commitNow()
        }
        router.removeConfirmationFragment(supportFragmentManager)
        // Unlike the surrounding removals, this step pops the authentication fragment through the
        // router.
        router.popAuthenticationFragment(supportFragmentManager)
        val idDoc = supportFragmentManager.findFragmentByTag("DocumentsCameraSessionFragment")
        if (idDoc != null) {
            supportFragmentManager.beginTransaction()
                .remove(idDoc)
                .commitNow()
        }
        router.removeFaceCameraSessionFragment(supportFragmentManager)
        val docResultFrag = supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        if (docResultFrag != null) {
            supportFragmentManager.beginTransaction()
                .remove(docResultFrag)
                .commitNow()
            supportFragmentManager.findFragmentByTag("DOCUMENT_PHOTO_RESULT_FRAGMENT")
        }
        val faceCamResultFrag = supportFragmentManager.findFragmentByTag("FACE_CAMERA_RESULT_FRAGMENT")
        if (faceCamResultFrag != null) {
            supportFragmentManager.beginTransaction()
                .remove(faceCamResultFrag)
                .commitNow()
        }
        router.removeUploadPhotoFragment(supportFragmentManager)
        val identSession = supportFragmentManager.findFragmentByTag("IdentificationSessionInitialFragment")
        if (identSession != null) {
            supportFragmentManager.beginTransaction()
                .remove(identSession)
                .commitNow()
        }
    }
}
