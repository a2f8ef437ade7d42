/*
 * Shows a screen while camera access is missing, and its button either moves the capture flow on
 * or sends the user to the system settings. onViewCreated must run first, because it sets the
 * lateinit view model and permission helper that onResume and handlePermissionResult read. The
 * view model is scoped to the activity, so the routing decisions come from state shared with the
 * activity. When the user comes back from settings, onResume checks the permission again. The
 * fragment also swallows back presses, so the only way out is the button.
 */
package com.gallaza.gallazaSdk.camerapermission.presentation.views

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.gallaza.gallazaSdk.R
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import base.BaseFragment
import com.gallaza.gallazaSdk.faceauthentication.view.FaceAuthenticationActivity
import com.gallaza.gallazaSdk.uicomponents.GallaZaButton
import permissions.PermissionsDelegateUtil
import app.navigation.FragmentNavigator
import events.Event
import ui.click.ClickBinder

class CameraPermissionFragment : BaseFragment() {
    @Keep
    companion object {
        // Continues to the next capture step when the camera permission is granted, otherwise opens the app's system settings
        fun handlePermissionResult(cameraPermissionFragment: CameraPermissionFragment) {
            // The grant state is read when the button is tapped, so a permission granted in
            // settings after the view was created is seen here.
            if (cameraPermissionFragment.permissionsDelegateUtil.isGranted()) {
                (cameraPermissionFragment.activity as MainActivity2).enabled = false

                // In face authentication the screen is closed through the activity's status
                // presenter, and no camera session is opened.
                if (cameraPermissionFragment.gallazaMainViewModel.gallazaSettings.faceAuthenticationInitialization.isFaceAuthentication()) {
                    (cameraPermissionFragment.activity as FaceAuthenticationActivity).statusPresenter.closeState.value = Event(true)
                } else {
                    // The !! requires a current document whenever face authentication is off; if
                    // there is none, this throws.
                    val currentDocumentStep = cameraPermissionFragment.gallazaMainViewModel.currentDocumentStore.getCurrentDocument()!!
                    // The face camera wins when the document is finished or its next step is
                    // "FACE". Any other next step, or one that is not finished, opens the
                    // documents camera.
                    if (currentDocumentStep.isFinished() ||
                        currentDocumentStep.getNextStepName() == "FACE") {
                        (cameraPermissionFragment.activity as MainActivity2).router
                        FragmentNavigator.showFaceCameraSession(
                            (cameraPermissionFragment.activity as MainActivity2).supportFragmentManager,
                            false
                        )
                    } else {
                        (cameraPermissionFragment.activity as MainActivity2).router
                        FragmentNavigator.showDocumentsCameraSession(
                            (cameraPermissionFragment.activity as MainActivity2).supportFragmentManager,
                            false,
                            cameraPermissionFragment.gallazaMainViewModel.session?.isEnabled,
                            false
                        )
                    }
                }
            } else {
                // The package URI opens this app's own details page. No result is awaited, so the
                // return from settings is handled in onResume.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", cameraPermissionFragment.requireContext().applicationContext?.packageName, null)
                }

                cameraPermissionFragment.startActivity(intent)
            }
        }
    }


    /**
     * This is set in onViewCreated, and reading it earlier throws.
     */
    private lateinit var gallazaMainViewModel: GallazaMainViewModel
    /**
     * One instance is kept so the base fragment always gets the same callback.
     */
    private val backPressedCallback = BackPressedCallback()
    private lateinit var permissionsDelegateUtil: PermissionsDelegateUtil //handles permission checks


    override fun getBackPressedCallback(): OnBackPressedCallback = backPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_camera_permission, container, false)
    }


    override fun onResume() {
        super.onResume()

        // This also runs when the user returns from the settings page. If access was granted
        // there, Event(false) is posted to permissionState for anyone observing the shared view
        // model.
        if (permissionsDelegateUtil.isGranted()) {
            (activity as MainActivity2).enabled = false
            gallazaMainViewModel.permissionState.value = Event(false)
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Using requireActivity() as the owner gives the same view model instance that the
        // activity and other fragments use.
        gallazaMainViewModel = ViewModelProvider(requireActivity()).get(GallazaMainViewModel::class.java)

        permissionsDelegateUtil = PermissionsDelegateUtil(this)

        val headerTextView: TextView = view.findViewById(R.id.header_text_view)
        val detailsTextView: TextView = view.findViewById(R.id.detail_text_view)
        val previousDocumentTextView: TextView = view.findViewById(R.id.previous_button_text_view)
        val btnSettings: GallaZaButton = view.findViewById(R.id.lets_go_button)

        // A tap passes this fragment to the companion handler, which reads its private fields.
        ClickBinder.bind(btnSettings) {
            handlePermissionResult(this)
        }
    }

    /**
     * It is enabled from construction, so every back press reaches the empty handler and is
     * consumed.
     */
    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            //ignore
        }
    }
}
