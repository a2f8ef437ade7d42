/*
 * Provides static helpers that read a resource string, build strings from mixed parts and map
 * layer type codes to names, plus a listener whose invoke only casts its argument.
 */
package app.bridge

import events.ScaleEvent
import kotlin.jvm.internal.Intrinsics

class StringUtils(eventInfo: PlaybackListener.EventInfo, flag: Boolean) : ScaleEvent.Listener<Any?> {

    companion object {

        @JvmStatic
        fun getResourceString(context: android.content.Context, resId: Int, prefix: String): String {
            val base = context.resources.getString(resId)
            // Throws if the lookup returned null. prefix is used only as the expression text in
            // the error message.
            Intrinsics.checkNotNullExpressionValue(base, prefix)
            return base
        }

        @JvmStatic
        fun concatWithChar(prefix: String, count: Int, suffix: Char): String = buildString {
            append(prefix)
            append(count)
            append(suffix)
        }

        @JvmStatic
        fun concatMixed(
            first: String,
            second: Int,
            middle: String,
            third: Int,
        ): String = buildString {
            append(first)
            append(second)
            append(middle)
            append(third)
        }

        @JvmStatic
        fun concatWithObject(first: String, obj: Any?, last: String): String = buildString {
            append(first)
            append(obj)
            append(last)
        }

        @JvmStatic
        fun newBuilder(prefix: String?, suffix: String): StringBuilder {
            // Only prefix is checked, with suffix as the description. The returned builder is
            // always empty and holds neither argument.
            Intrinsics.checkNotNullExpressionValue(prefix, suffix)
            return StringBuilder()
        }

        @JvmStatic
        fun layerTypeName(type: Int): String {
            // Codes 1 to 7 map to fixed names. Any other code, 0 included, returns the string
            // "null" rather than a null reference.
            return when (type) {
                1 -> "PRE_COMP"
                2 -> "SOLID"
                3 -> "IMAGE"
                4 -> "NULL"
                5 -> "SHAPE"
                6 -> "TEXT"
                7 -> "UNKNOWN"
                else -> "null"
            }
        }
    }

    /**
     * Only casts p0, so an argument that is not a PlaybackListener fails with an exception.
     */
    override fun invoke(p0: Any?) {
        (p0 as PlaybackListener).javaClass
    }
}
