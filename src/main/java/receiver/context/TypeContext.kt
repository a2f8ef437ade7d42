package receiver.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * A receiver as the contexts see it: only its type.
 */
internal interface TypeContext {
    val type: KotlinType
}
