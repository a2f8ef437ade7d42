/*
 * Declares an eight-argument function type extending kotlin.Function.
 */
package functional

import kotlin.Function as ComposeCallback

/// -------------------------------------------------------------------------------------------------------------------
// 8-ary functions
///------------------------------------------------------------------------------------------------------------------

interface Arity8Function<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : ComposeCallback<R> {
    /**
     * As an operator, it lets callers write f(p1, …, p8); because R is `out`, a String result
     * satisfies an Any return.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8): R
}
