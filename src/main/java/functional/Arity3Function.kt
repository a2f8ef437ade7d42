/*
 * Declares a three-argument function type with contravariant inputs and a covariant result.
 */
package functional

import kotlin.Function as ComposeCallback

interface Arity3Function<in P1, in P2, in P3, out R> : ComposeCallback<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
