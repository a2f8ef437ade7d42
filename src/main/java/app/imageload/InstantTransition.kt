/*
 * Swaps a target's drawable straight to the result's drawable with no animation, and provides a
 * factory that builds one for each target and result.
 */
package app.imageload

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**即时更改[DrawableTarget]的[Drawable]的无op转换。*/
class InstantTransition(private val target: DrawableTarget, private val result: ImageResult) : Transition {


    override fun transition() {
        // Results that are neither SuccessResult nor ErrorResult leave the target unchanged.
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    /**
     * All InstantFactory instances compare equal and share one hash, since the factory holds no
     * state.
     */
    class InstantFactory : Transition.TransitionFactory {
         override fun create(target: DrawableTarget, result: ImageResult) = InstantTransition(target, result)
        override fun equals(other: Any?) = other is InstantFactory
        override fun hashCode() = InstantFactory::class.java.hashCode()
    }

}
