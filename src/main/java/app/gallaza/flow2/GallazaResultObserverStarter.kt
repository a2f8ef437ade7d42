/*
 * Registers an empty observer on the auth result LiveData tied to the activity; this keeps that
 * LiveData active while the activity is started, without reacting to its values.
 */
package app.gallaza.flow2

import androidx.lifecycle.Observer
import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2

internal class GallazaResultObserverStarter(
    private val activity: MainActivity2,
    private val gallazaMainViewModel: GallazaMainViewModel
) : SdkAction {
    override fun execute() {
        gallazaMainViewModel.getAuthResult().observe(activity, Observer { })
    }
}
