/*
 * Lets Coil wait for a layout's size: as a LayoutModifier it publishes each incoming Constraints
 * to a state flow and places its child unchanged, and as a SizeResolver it suspends until that
 * flow holds non-zero constraints and converts them to a Coil Size. The flow starts at fixed(0,
 * 0), which counts as zero, so size() returns only after a measure pass or setConstraints supplies
 * a non-zero value.
 */
package imagepainter

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ConstraintsSizeResolver : SizeResolver, LayoutModifier {
    private val constraints: MutableStateFlow<Constraints> =
        MutableStateFlow(Constraints.fixed(0, 0))

    override suspend fun size(): Size {
        // first() stops collecting after the first usable size, so later constraint changes do not
        // affect a call that has returned.
        return SizeFlow(constraints).first()
    }

    /**
     * Takes the packed Long form of a Constraints and publishes it the same way a measure pass
     * does.
     */
    fun setConstraints(constraints: Long) {
        this.constraints.value = Constraints(constraints)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The parent's constraints are stored, not the child's measured size, so Coil sees the
        // space available.
        this@ConstraintsSizeResolver.constraints.value = constraints

        val placeable = measurable.measure(constraints)

        return layout(
            width = placeable.width,
            height = placeable.height
        ) {
            placeable.place(0, 0)
        }
    }

    class SizeFlow(
        private val constraints: Flow<Constraints>
    ) : Flow<Size> {
        override suspend fun collect(collector: FlowCollector<Size>) {
            constraints.collect(object : FlowCollector<Constraints> {
                override suspend fun emit(value: Constraints) {
                    // isZero holds when either maximum side is zero, as with the initial fixed(0,
                    // 0); such values emit nothing, so the collector keeps waiting.
                    val size = if (value.isZero) {
                        null
                    } else {
                        // A bounded side uses its maximum, for example maxWidth 300 gives
                        // Pixels(300); an unbounded side becomes Undefined.
                        val widthPx = if (value.hasBoundedWidth) {
                            Dimension.Pixels(value.maxWidth)
                        } else {
                            Dimension.Undefined
                        }
                        val heightPx = if (value.hasBoundedHeight) {
                            Dimension.Pixels(value.maxHeight)
                        } else {
                            Dimension.Undefined
                        }
                        Size(widthPx, heightPx)
                    }

                    if (size != null) {
                        collector.emit(size)
                    }
                }
            })
        }
    }
}
