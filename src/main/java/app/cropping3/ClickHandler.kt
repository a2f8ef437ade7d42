package app.cropping3

import android.view.View
import base.BaseFragment
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.presentation.view.GallazaMainActivity
import country.DeviceInfo
import events.Event
import face.capture.FaceCameraFragment2

/**
 * type picks the action: 0 casts target to UploadFragment, 1 to DeviceInfo, and any other value to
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
                if (activityX != null) {
                    // Navigation is disabled and the picking flag set before the picker opens.
                    // Both stay set even if documentPicker is null.
                    fragment.gallazaMainViewModel.setNavigationEnabled(false)
                    fragment.gallazaMainViewModel.setPickingFile(true)
                    fragment.gallazaMainViewModel.getDocumentPicker()?.launchImagePicker(activityX, 103)
                }
            }
            1 -> {
                val fragment = target as DeviceInfo
                fragment.mainViewModel.loggingHandler.logEvent(
                    GallazaLoggingTypeEnum.COUNTRYSELECTION.tag,
                    "onBackPressed Predefined"
                )
                // Provider selection wins over the questionnaire. The back press reaches the
                // dispatcher only when neither is required.
                if (fragment.mainViewModel.session?.getPartnerInfo()?.providerSelectionRequired == true) {
                    fragment.mainViewModel.openProviderSelectionEvent.value = Event(true)
                } else if (fragment.mainViewModel.session?.getPartnerInfo()?.isQuestionnaireRequired == true) {
                    fragment.mainViewModel.openQuestionnaireEvent.value = Event(true)
                } else {
                    (fragment.activity as GallazaMainActivity).onBackPressedDispatcher.onBackPressed()
                }
            }
            else -> FaceCameraFragment2.onBackClicked(target as FaceCameraFragment2)
        }
    }
}

/**
 * The upload screen's close button: index 0 leaves the upload flow.
 */
class IndexedClickListener(
    private val fragment: UploadFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> with(UploadFragment) { fragment.onMainAction() }
        }
    }
}

/**
 * The upload screen's submit button: index 0 crops the picked image and shows the result.
 */
class SubmitClickListener(
    private val fragment: UploadFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (index) {
            0 -> with(UploadFragment) { fragment.cropAndShow() }
        }
    }
}
