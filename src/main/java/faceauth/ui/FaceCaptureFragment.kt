/*
 * Runs the face capture step on top of the IxsaVanFragmentV2 camera flow. onViewCreated takes the
 * FaceAuthViewModel from the hosting FaceAuthenticationActivity, so members that read it before
 * then would hit an uninitialised lateinit. resetCaptureState clears the previous camera result
 * and shows a loader that cannot be cancelled. It then matches the original photo against the
 * cropped image path, or uploads an empty photo when there is none. Within this class the loader
 * is dismissed only in onDestroyView. Back handling and the back icon both depend on whether
 * on-boarding is skipped for face matching.
 */
package faceauth.ui

import com.gallaza.gallazaSdk.R
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.faceauth.FaceAuthViewModel
import com.gallaza.gallazaSdk.faceauthentication.domain.models.FaceAuthenticationMethod
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import documentconfig.IdentificationStep
import events.Event
import ixsavan.IxsaVanFragmentV2
import imaging.BitmapSource
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

internal class FaceCaptureFragment : IxsaVanFragmentV2() {

    /**
     * Set from the activity's statusPresenter in onViewCreated. resetCaptureState, disableSession
     * and handleBackPressed rely on it.
     */
    private lateinit var faceAuthenticationViewModel: FaceAuthViewModel
    private var loadingDialog: AlertDialog? = null

    override fun hasExternalCapture() = gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()

    override fun resetCaptureState() {
        cameraCroppingViewModel.cameraResultFlow.value = null
        cameraCroppingViewModel.getPath().value = null
        // Drops everything still queued on the handler, so work scheduled before the reset does
        // not run afterwards.
        getHandler()?.removeCallbacksAndMessages(null)

        // Show the blocking loader unless it is already visible
        loadingDialog?.takeIf { it.isShowing } ?: AlertDialog.Builder(requireContext(), R.style.Theme_GallazaSdk_AlertDialog_Fullscreen).apply {
            setView(layoutInflater.inflate(R.layout.layout_matching_loader, null))
        }.create().also { loadingDialog = it }.apply {
            // Not cancellable, so back presses and outside taps cannot close the loader while
            // matching runs.
            setCancelable(false)
            show()
        }

        val photo = baseCameraResultViewModel.originalPhoto
        if (photo != null) {
            // The photo is first turned into a file path. Matching starts only in the callback,
            // using that path and the cropped image path.
            gallazaMainViewModel.processBitmap(BitmapSource.Photo(photo)) { photoPath ->
                faceAuthenticationViewModel.matchFace(
                    activity as FaceAuthenticationActivity,
                    photoPath,
                    cameraCroppingViewModel.getImagePath()
                )
            }
        } else {
            // With no original photo, an empty Photo source is uploaded with analysis not skipped.
            uploadBitmap(BitmapSource.Photo(null), false, SkipAnalysisEnum.NotSkip, null)
        }
    }

    override fun disableSession() {
        faceAuthenticationViewModel.finishState.value = Event(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the loader could outlive the view. A null dialog is ignored.
        loadingDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        faceAuthenticationViewModel = (activity as FaceAuthenticationActivity).statusPresenter
        setCurrentStep(IdentificationStep.SimpleStep("FACE"))
        if (gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView &&
            faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.FACE_MATCHING
        ) {
            // In this mode back leaves through the activity's adapterPresenter instead of
            // returning to on-boarding, so a cross icon is shown.
            backImage.setImageResource(R.drawable.cross_icon)
        }
    }

    override fun handleBackPressed() {
        when {
            gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.gallazaFaceAuthUISettings.skipOnBoardingView &&
                    faceAuthenticationViewModel.faceAuthenticationInfoStore.method == FaceAuthenticationMethod.FACE_MATCHING -> {
                (activity as FaceAuthenticationActivity).adapterPresenter.execute()
            }

            else -> {
                // Otherwise back returns to on-boarding by posting a true onBoardingState event.
                faceAuthenticationViewModel.onBoardingState.value = Event(true)
            }
        }
    }
}
