/*
 * Builds one LivenessStarter from an activity and two view models when the component is
 * constructed and exposes it as controller. The constructor arguments themselves are not kept as
 * fields.
 */
package app.di

import flow.GallazaMainViewModel
import app.gallaza.flow2.LivenessStarter
import app.gallaza.ui2.MainActivity2
import liveness.facetec.LivenessViewModel

class LivenessComponent(
    activity: MainActivity2,
    livenessesViewModel: LivenessViewModel,
    gallazaMainViewModel: GallazaMainViewModel
) {
    val controller: LivenessStarter = LivenessStarter(activity, livenessesViewModel, gallazaMainViewModel)
}
