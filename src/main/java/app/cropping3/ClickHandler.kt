/*
 * Routes clicks on Android views to actions on three kinds of fragment. ClickHandler takes an
 * integer type and casts its target to the fragment class that type expects, then opens the image
 * picker, leaves country selection or hands a back press to the face camera. IndexedClickListener
 * calls UploadFragment's companion extensions for close and submit. Both read the fragment's view
 * models only when clicked, so those models must be set before the listener is attached.
 */
package app.cropping3

import android.view.View
import base.BaseFragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import app.country2.CountrySelectionFragment
import events.Event
import face.capture.FaceCameraFragment2

/**
 * type picks the action: 0 casts target to UploadFragment, 1 to CountrySelectionFragment, and any other value to
 * FaceCameraFragment2. A type that doesn't match target throws ClassCastException.
 */
class ClickHandler(
    private val target: BaseFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val fragment = target as UploadFragment
                val activityX = fragment.activity
                // A detached fragment has a null activity, and then nothing happens: navigation is
                // not disabled and no picker opens.
                if (activityX != null) {
                    fragment.gallazaMainViewModel.setNavigationEnabled(false)
                    fragment.gallazaMainViewModel.setPickingFile(true)
                    // If getDocumentPicker() returns null, both flags above are still set but no
                    // picker is launched.
                    fragment.gallazaMainViewModel.getDocumentPicker()?.launchImagePicker(activityX, 103)
                }
            }
            1 -> {
                val fragment = target as CountrySelectionFragment
                fragment.gallazaMainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
                    "onBackPressed Predefined"
                )
                // The provider-selection check runs before the questionnaire check. With a null
                // session or null partner info, both comparisons with true are false, so the code
                // falls through to the activity's back dispatch.
                if (fragment.gallazaMainViewModel.session?.getPartnerInfo()?.providerSelectionRequired == true) {
                    fragment.gallazaMainViewModel.navigateToProviderSelection().value = Event(true)
                } else if (fragment.gallazaMainViewModel.session?.getPartnerInfo()?.isQuestionnaireRequired == true) {
                    fragment.gallazaMainViewModel.navigateToQuestionnaire().value = Event(true)
                } else {
                    (fragment.activity as GallazaMainActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> (target as FaceCameraFragment2).getBackPressedCallback().handleOnBackPressed()
        }
    }
}

/**
 * The upload screen's buttons: index 0 (close) leaves the upload flow, 1 (submit) crops the picked
 * image and shows the result.
 */
class IndexedClickListener(
    private val fragment: UploadFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            // with(UploadFragment) brings the companion into scope so that its member extensions
            // can be called on fragment.
            0 -> with(UploadFragment) { fragment.onMainAction() }
            1 -> with(UploadFragment) { fragment.cropAndShow() }
        }
    }
}
