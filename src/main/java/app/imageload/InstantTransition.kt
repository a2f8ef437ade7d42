package app.imageload

import X4.f_2
import X4.i
import X4.q_2

/**即时更改[DrawableTarget]的[Drawable]的无op转换。*/
class InstantTransition(private val target: DrawableTarget, private val result: i) : Transition {


    override fun transition() {
        // Results that are neither q_2 nor f_2 leave the target unchanged.
        when (result) {
            is q_2 -> target.onSuccess(result.a())
            is f_2 -> target.onError(result.a())
        }
    }

    class InstantFactory : Transition.TransitionFactory {
         override fun create(target: DrawableTarget, result: i) = InstantTransition(target, result)
        /**
         * Every InstantFactory equals every other, so hashCode must be one constant.
         */
        override fun equals(other: Any?) = other is InstantFactory
        override fun hashCode() = InstantFactory::class.java.hashCode()
    }

}
