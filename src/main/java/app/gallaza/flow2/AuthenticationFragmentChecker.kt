/*
 * When an AuthenticationFragment is present in the fragment manager and the SDK has an in-process
 * identification results handler set, this asks the activity for its in-process results use case
 * and runs it.
 */
package app.gallaza.flow2

import androidx.fragment.app.FragmentManager
import app.gallaza.ui2.MainActivity2
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaCallbackController

internal class AuthenticationFragmentChecker(
    private val activity: MainActivity2
) : AuthenticationCheck {
    override fun checkAuthentication(supportFragmentManager: FragmentManager) {
        if (supportFragmentManager.findFragmentByTag("AuthenticationFragment") != null && 
            GallazaCallbackController.gallazaInProcessIdentificationResultsHandler != null
        ) {
            activity.getInProcessResultsUseCase().execute()
        }
    }
}
