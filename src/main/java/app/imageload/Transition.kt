/*
 * Declares the transition contract and a factory that picks one for each target and result, with
 * an instant factory as the default.
 */
package app.imageload

import coil.request.ImageResult

/**
 * 定义与[DrawableTarget]一起使用的转换。
 *
 */
interface Transition {

    /**实际上转换target*/
    fun transition()

    interface TransitionFactory {

        /** 基于给定[target]和[result] 创建新的[Transition]。 */
        fun create(target:DrawableTarget,result:ImageResult): Transition

        companion object {
            /** 一个无op[TransitionFactory]，总是返回一个即时转换。 */
            @JvmField
            val DEFAULT: InstantTransition.InstantFactory = InstantTransition.InstantFactory()

        }

    }

}
