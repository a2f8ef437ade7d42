/*
 * Declares an eleven-argument function type extending kotlin.Function.
 */
package functional

import kotlin.Function as ComposeCallback

/// -------------------------------------------------------------------------------------------------------------------
// 11-ary functions
///------------------------------------------------------------------------------------------------------------------

interface Arity11Function<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, out R> : ComposeCallback<R> {
    /**
     * Arguments go in declared order; because of the in/out variance, an implementation returning
     * String satisfies a caller that expects CharSequence.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8, p9: P9, p10: P10, p11: P11): R
}
