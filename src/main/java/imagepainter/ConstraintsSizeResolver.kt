package imagepainter

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.flow.FlowOperators
import app.flow.MutableValueFlow
import app.flow.StateFlowFactory
import app.flow.ValueCollector
import app.flow.ValueFlow
import sizing.SizeDimension
import sizing.SizeSource
import sizing.TargetSize

class ConstraintsSizeResolver : SizeSource, LayoutModifier {
    /**
     * Holds the latest constraints; both measure and setConstraints overwrite it.
     */
    private val constraints: MutableValueFlow<Constraints> =
        StateFlowFactory.create(Constraints(coil.compose.g_2.a()))

    /**
     * Suspends until the first non-zero constraints arrive, because SizeFlow drops zero
     * constraints.
     */
    override suspend fun size(): TargetSize {
        return FlowOperators.firstValue(SizeFlow(constraints))
    }

    fun setConstraints(constraints: Long) {
        this.constraints.value = Constraints(constraints)
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Every measure pass publishes its constraints, so a waiting size() call resumes once they
        // are non-zero.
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
        private val constraints: ValueFlow<Constraints>
    ) : ValueFlow<TargetSize> {
        override suspend fun collect(collector: ValueCollector<TargetSize>) {
            constraints.collect(object : ValueCollector<Constraints> {
                override suspend fun emit(value: Constraints) {
                    // Zero constraints give no size and are skipped rather than emitted.
                    val size = if (value.isZero) {
                        null
                    } else {
                        // A bounded side uses its maximum, for example maxWidth 300 gives
                        // Exact(300); an unbounded side becomes Unbounded.
                        val widthPx = if (value.hasBoundedWidth) {
                            SizeDimension.Exact(value.maxWidth)
                        } else {
                            SizeDimension.Unbounded
                        }
                        val heightPx = if (value.hasBoundedHeight) {
                            SizeDimension.Exact(value.maxHeight)
                        } else {
                            SizeDimension.Unbounded
                        }
                        TargetSize(widthPx, heightPx)
                    }

                    if (size != null) {
                        collector.emit(size)
                    }
                }
            })
        }
    }
}
