package types.model

import types.VarianceKind

/**
 * Maps each VarianceKind constant to the Variance of the same name.
 */
internal fun VarianceKind.toVariance(): Variance = when(this) {
    VarianceKind.INV -> Variance.INV
    VarianceKind.IN -> Variance.IN
    VarianceKind.OUT -> Variance.OUT
}
