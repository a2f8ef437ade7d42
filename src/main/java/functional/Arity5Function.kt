/*
 * Declares a five-argument function type extending kotlin.Function.
 */
package functional

import kotlin.Function as ComposeCallback

/// -------------------------------------------------------------------------------------------------------------------
// 5-ary functions
///------------------------------------------------------------------------------------------------------------------

interface Arity5Function<in P1, in P2, in P3, in P4, in P5, out R> : ComposeCallback<R> {
    /**
     * Implementations take all five arguments at once; no partial application is provided.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
