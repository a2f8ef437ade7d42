package functional

import kotlin.jvm.internal.FunctionBase
import kotlin.Function as ComposeCallback

/// -------------------------------------------------------------------------------------------------------------------
// Varargs functions
///------------------------------------------------------------------------------------------------------------------

/**
 * A function that takes a variable number of arguments and returns a value.
 */
interface VarargFunction<out R> : ComposeCallback<R>,
    FunctionBase<R> {
    /**
     * Arguments arrive as one Array<out Any>, so count and element types go unchecked at compile
     * time; null elements are not accepted.
     */
    operator fun invoke(vararg p1: Any): R
}
