/*
 * A one-argument function whose action depends on kind: 0 places the target Placeable at the
 * origin of the given placement scope and returns Unit, and every other kind passes the target
 * state and a TextLayoutResult to FinStreamingRowKt.c, returning its result.
 */
package imagepainter

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import io.intercom.android.sdk.m5.conversation.ui.components.row.FinStreamingRowKt

class PlacementFunction(
    val target: Any,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val placeable = target as Placeable
                (value as Placeable.PlacementScope).run { placeable.place(0, 0) }
                Unit
            }
            else -> FinStreamingRowKt.c(target as MutableState<*>, value as TextLayoutResult)
        }
    }
}
