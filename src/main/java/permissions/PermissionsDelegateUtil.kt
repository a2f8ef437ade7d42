/*
 * Checks the camera permission and asks for it in one of two ways: a deprecated fragment request,
 * whose answer arrives with REQUEST_CODE, or an activity-result launcher, whose answer goes
 * through onPermissionResult. The requestPending flag ties the launcher steps together.
 * requestPermission sets it, and onPermissionResult reads it to tell an answer to our own request
 * apart from one that came unasked.
 */
package permissions

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import permission.PermissionResult

/**
 * Checks and requests the camera permission for a capture screen.
 */
class PermissionsDelegateUtil(private val fragment: Fragment) {

    fun hasPermissions(): Boolean =
        ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    fun isGranted(): Boolean = hasPermissions()

    /**
     * The answer comes back to the fragment's onRequestPermissionsResult with [REQUEST_CODE].
     */
    fun requestPermissions() {
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CODE)
    }

    /**
     * True from [requestPermission] until its answer has been handled.
     */
    private var requestPending = false

    fun requestPermission(launcher: ActivityResultLauncher<String>) {
        requestPending = true
        launcher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Cases are checked in order, so a fragment that is no longer added gives Cancelled even when
     * granted. A refusal with no request pending gives ShouldRequest. Otherwise the rationale flag
     * decides: true gives Denied, false gives PermanentlyDenied.
     */
    fun onPermissionResult(granted: Boolean): PermissionResult {
        val result = when {
            !fragment.isAdded -> PermissionResult.Cancelled
            granted -> PermissionResult.Granted
            !requestPending -> PermissionResult.ShouldRequest
            fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> PermissionResult.Denied
            else -> PermissionResult.PermanentlyDenied
        }
        // Granted leaves the flag set; onPermissionGranted is what clears it.
        if (result != PermissionResult.Granted) requestPending = false
        return result
    }

    fun onPermissionGranted() {
        requestPending = false
    }

    companion object {
        const val REQUEST_CODE = 10
    }
}
