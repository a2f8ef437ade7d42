/*
 * The factory is a single object, but each call returns a new LivenessViewModel.
 */
package app.gallaza.ui2

import liveness.facetec.LivenessViewModel

internal object SingletonFactory : () -> LivenessViewModel {
    override fun invoke(): LivenessViewModel = LivenessViewModel()
}
