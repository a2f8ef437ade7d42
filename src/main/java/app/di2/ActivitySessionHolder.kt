/*
 * Builds one ZoomIdCheckFlowController from the activity and view model at construction and
 * exposes it as session.
 */
package app.di2

import flow.GallazaMainViewModel
import app.gallaza.ui2.MainActivity2
import gallaza.liveness.ZoomIdCheckFlowController

class ActivitySessionHolder(activity: MainActivity2, gallazaMainViewModel: GallazaMainViewModel) {
    val session: ZoomIdCheckFlowController = ZoomIdCheckFlowController(activity, gallazaMainViewModel)
}
