package app.imageload

import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * 在旧目标的[Drawable]和新目标的[Drawable]之间创建动态转换[DrawableTarget]。
 * 这个变换使用一个交叉渐变的[Drawable]来画出这两个[Drawable]。
 *
 * @param target The [Target] associated with the [Transition].  与[Transition] 相关的[Target]。
 * @param result The [Result]. [Result]。
 * @param durationMillis The duration of the transition in milliseconds.  过渡的持续时间，以毫秒为单位。
 * @param crossfade Flag passed on to the crossfade drawable.
 */
class CrossfadeTransition(private val target: DrawableTarget, private val result: ImageResult, val durationMillis: Int, val crossfade: Boolean) : Transition {

    init {
        // Zero or negative durations fail at construction, before any drawing.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Read before onSuccess or onError is called, so this is the drawable shown until now; may
        // be null.
        val oldDrawable = target.drawable
        val newDrawable = result.drawable
        val scale = result.request.scale
        // The fifth argument is true unless the result is a SuccessResult with isPlaceholderCached true.
        val drawable = CrossfadeDrawable(oldDrawable, newDrawable, scale, durationMillis,result !is SuccessResult || !result.isPlaceholderCached, crossfade)
        when (result) {
            is SuccessResult -> target.onSuccess(drawable)
            is ErrorResult -> target.onError(drawable)
        }
    }

    /**新建[CrossfadeTransition]的工厂。*/
    class CrossfadeFactory @JvmOverloads constructor(
        /**过渡的时间，毫秒 */
        private val durationMillis: Int = 100) : Transition.TransitionFactory {

        /**交叉渐变标志。*/
        private val crossfade = false

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        /**
         * 如果结果不是成功结果或从内存缓存中读取，则返回[InstantTransition]，否则返回[CrossfadeTransition]。
         */
        override fun create(target: DrawableTarget, result: ImageResult): Transition {
            // Non-success results and MEMORY_CACHE hits switch instantly; only other success results fade.
            if (result !is SuccessResult) return InstantTransition(target, result)
            return when (result.dataSource == DataSource.MEMORY_CACHE) {
                true -> InstantTransition(target, result)
                false -> CrossfadeTransition(target, result, durationMillis, crossfade)
            }
        }

        override fun equals(other: Any?) = this === other || other is CrossfadeFactory && durationMillis == other.durationMillis && crossfade == other.crossfade

        /**
         * Uses the same fields as equals, e.g. 100 ms with false gives 3100 + 1237 = 4337.
         */
        override fun hashCode() = durationMillis * 31 + crossfade.hashCode()

    }
}
