/*
 * Declares a six-argument function type over kotlin.Function.
 */
package functional

import kotlin.Function as ComposeCallback

/// -------------------------------------------------------------------------------------------------------------------
// 6-ary functions
///------------------------------------------------------------------------------------------------------------------

interface Arity6Function<in P1, in P2, in P3, in P4, in P5, in P6, out R> : ComposeCallback<R> {
    /**
     * Because P1 to P6 are `in`, an instance typed with Any parameters can be assigned where
     * String parameters are declared.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
