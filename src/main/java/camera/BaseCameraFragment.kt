/*
 * Base fragment for camera screens: it pulls shared state from the hosting MainActivity2 and
 * handles the camera permission. onCreate takes the main view model and its logging handler.
 * onViewCreated builds the permission helper, takes the activity's capture view model and creates
 * a fragment-scoped CameraSessionViewModel. onStart then refreshes the cached permission flag, so
 * it relies on onViewCreated having run first. The protected accessors return lateinit fields, so
 * reading one before the lifecycle step that sets it throws. When permission is missing, a
 * non-cancelable dialog's button asks for it again and posts an event on the main view model.
 */
package camera

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import base.BaseFragment
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import androidx.core.content.ContextCompat
import app.cropping.CaptureViewModel
import app.gallaza.ui2.MainActivity2
import documentconfig.IdentificationStep
import events.Event
import flow.GallazaMainViewModel
import permissions.PermissionsDelegateUtil
import session.CameraSessionViewModel
import java.io.IOException

open class BaseCameraFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if hosted by any other activity. gallazaMainViewModel is only
        // available after this runs.
        gallazaMainViewModel = (activity as MainActivity2).mainViewModel
        loggingHandler = gallazaMainViewModel.loggingHandler
    }

    override fun onStart() {
        super.onStart()
        // Re-read on every start, so a permission granted while the fragment was stopped is picked
        // up.
        permissionsGranted = permissionsDelegateUtil.hasPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created per view; onStart and every permission accessor depend on this having run.
        permissionsDelegateUtil = PermissionsDelegateUtil(this)
        cameraCroppingViewModel = (activity as MainActivity2).sessionViewModel
        // ViewModelProvider(this) scopes this model to the fragment, while cameraCroppingViewModel
        // is shared through the activity.
        cameraSessionViewModel = ViewModelProvider(this).get(CameraSessionViewModel::class.java)
        permissionsGranted = permissionsDelegateUtil.hasPermissions()
    }

    @Throws(IOException::class)
    protected fun loadBitmapFromUri(selectedPhotoUri: Uri): Bitmap {
        val source = ImageDecoder.createSource(requireContext().contentResolver, selectedPhotoUri)
        // Decoding failures surface as IOException to the caller; ImageDecoder needs API 28 or
        // later.
        val bitmap = ImageDecoder.decodeBitmap(source)
        return bitmap
    }

    /**
     * Returns the flag cached at the last onViewCreated or onStart, not a live check;
     * hasCameraPermission asks the helper directly.
     */
    fun isPermissionsGranted(): Boolean {
        return permissionsGranted
    }

    protected fun retryPermissions() {
        permissionsDelegateUtil.requestPermissions()
        // The one-shot Event(true) tells observers of the main view model that a request went out.
        gallazaMainViewModel.permissionsRequestEvent.setValue(Event(true))
    }

    protected fun showPermissionDialog() {
        val builder = AlertDialog.Builder(requireActivity(), 2132017514)
        builder.setTitle(resources.getString(2131951929))
        builder.setMessage(resources.getString(2131951928))
        builder.setPositiveButton(2131951953, PermissionDialogClickListener())
        val dialog = builder.create()
        // Kept so that cancelability and button styling can be applied after show, since
        // AlertDialog.getButton returns null until the dialog is shown.
        permissionDialog = dialog
        if (dialog != null) {
            dialog.show()
        }
        // Set after show; the user can leave the dialog only through its button.
        permissionDialog?.setCancelable(false)
        // -1 is the positive button of the dialog.
        val view = permissionDialog?.getButton(-1)
        view?.setTextColor(ContextCompat.getColor(requireActivity(), 2131099870))
    }


    lateinit var permissionsDelegateUtil: PermissionsDelegateUtil

    /**
     * Cached result of hasPermissions, false until the view is created.
     */
    private var permissionsGranted: Boolean = false
    private var permissionDialog: AlertDialog? = null

    protected lateinit var cameraCroppingViewModel: CaptureViewModel
    protected lateinit var cameraSessionViewModel: CameraSessionViewModel
    /**
     * Assigned only by onStepChanged; currentStep() throws until that has been called once.
     */
    protected lateinit var currentStep: IdentificationStep
    protected lateinit var gallazaMainViewModel: GallazaMainViewModel
    protected var loggingHandler: GallazaInternalLoggingHandlerUseCase? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    protected val mainHandler = Handler(Looper.getMainLooper())

    protected fun mainViewModel(): GallazaMainViewModel = gallazaMainViewModel

    protected fun getMainViewModel(): GallazaMainViewModel = gallazaMainViewModel

    protected fun cameraViewModel(): CaptureViewModel = cameraCroppingViewModel

    protected fun internalLogger(): GallazaInternalLoggingHandlerUseCase? = loggingHandler

    protected fun currentStep(): IdentificationStep = currentStep

    protected fun uiHandler(): Handler = mainHandler

    protected fun permissionHandler(): PermissionsDelegateUtil = permissionsDelegateUtil

    protected fun hasCameraPermission(): Boolean = permissionsDelegateUtil.hasPermissions()

    protected fun showPermissionDenied() = showPermissionDialog()

    @Throws(IOException::class)
    protected fun loadBitmap(uri: Uri): Bitmap = loadBitmapFromUri(uri)

    /**
     * The !! throws NullPointerException when the main view model has no camera config use case.
     */
    protected fun cameraConfig(): CameraConfigUseCase = gallazaMainViewModel.cameraConfigUseCase!!

    /**
     * A capture that failed leaves the take-photo button usable again.
     */
    protected open fun onCaptureError() {
        cameraCroppingViewModel.showStepFour()
    }

    /**
     * The step that the capture screen now shows.
     */
    protected open fun onStepChanged(step: IdentificationStep) {
        currentStep = step
    }

    /**
     * The permission dialog's positive button asks for the camera permission again.
     */
    private inner class PermissionDialogClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            retryPermissions()
        }
    }
}
