/*
 * Rebuilds the SDK view only when a saved state bundle exists; a null bundle, as on a fresh start,
 * does nothing.
 */
package app.gallaza.flow2

import android.os.Bundle

internal class RestoreSdkViewHandler(
    private val setupSDKViewAfterStateRestorationUseCase: ViewStarter
) : StateRestoreListener {
    override fun onRestoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            setupSDKViewAfterStateRestorationUseCase.execute()
        }
    }
}
