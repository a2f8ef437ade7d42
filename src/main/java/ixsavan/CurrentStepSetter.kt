/*
 * Casts each observed value to IdentificationStep and stores it on the fragment; a null value
 * throws NullPointerException.
 */
package ixsavan

import documentconfig.IdentificationStep
import kotlin.Function1
import kotlin.Unit

internal class CurrentStepSetter(
    private val fragment: BaseCaptureFragment,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        fragment.currentStep = (value as IdentificationStep?)!!
    }
}
