/*
 * Listener for loader options and provider of components, whose companion holds helpers for
 * 1-based scale type ids, name lookup, string building and null checks.
 */
package app.scale

import LongMixer.ScaleTypeIds
import app.bridge.LoaderOptions
import app.component.Component
import app.component.ComponentProvider
import app.events.ScaleEvent.EventListener2
import app.module.FillModule
import app.text.StringConcat
import kotlin.jvm.internal.Intrinsics

public class ImageScaler(
    builder: LoaderOptions.Builder,
    scale: Long,
) : EventListener2<LoaderOptions>, ComponentProvider {

    /**
     * Each call builds a fresh array holding one FillModule.
     */
    override fun getModules(): Array<Component> =
        arrayOf(FillModule(0))

    override fun invoke(options: LoaderOptions) = Unit

    public companion object {
        // Scale types are passed around as 1-based ids; 0 stands for no value.
        @JvmStatic
        public fun fromId(id: Int): Int {
            // Returns the first value whose idOf matches the id, and an id with no match falls
            // through to the exception.
            for (scaleType in ScaleTypeIds.values(6)) {
                if (ScaleTypeIds.idOf(scaleType) == id) {
                    return scaleType
                }
            }
            throw IllegalArgumentException(StringConcat.concat("Unknown scale type id ", id))
        }

        @JvmStatic
        public fun toIndex(scaleType: Int): Int {
            if (scaleType == 0) {
                throw NullPointerException()
            }
            // Converts the 1-based id to a 0-based index, so 1 gives 0 and 6 gives 5.
            return scaleType - 1
        }

        @JvmStatic
        public fun operatorName(op: Int): String {
            // Only 1 and 2 have names, and any other code, including 0, throws
            // NullPointerException.
            return when (op) {
                1 -> "and"
                2 -> "or"
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        public fun appendChar(base: String, ch: Char): String =
            buildString(capacity = base.length + 1) {
                append(base)
                append(ch)
            }

        @JvmStatic
        public fun concat3(a: String, b: String, c: String): String =
            buildString(capacity = a.length + b.length + c.length) {
                append(a)
                append(b)
                append(c)
            }

        // Each value is checked against null and reported under the name that follows it.
        @JvmStatic
        public fun checkNotNullPairs(
            first: String?,
            firstName: String,
            second: String?,
            secondName: String,
            third: String?,
            thirdName: String,
        ) {
            // The first null throws at once, so values after it are not checked.
            Intrinsics.checkNotNullParameter(first, firstName)
            Intrinsics.checkNotNullParameter(second, secondName)
            Intrinsics.checkNotNullParameter(third, thirdName)
        }

        @JvmStatic
        public fun scaleTypeName(type: Int): String =
            when (type) {
                1 -> "FILL_START"
                2 -> "FILL_CENTER"
                3 -> "FILL_END"
                4 -> "FIT_START"
                5 -> "FIT_CENTER"
                6 -> "FIT_END"
                else -> "null"
            }
    }
}
