/*
 * Four-argument function type; its inputs are contravariant and its result covariant.
 */
package functional

import kotlin.Function as ComposeCallback

interface Arity4Function<in P1, in P2, in P3, in P4, out R> : ComposeCallback<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
