/*
 * Type context that additionally carries a non-null Kotlin type.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal interface TypedContext : TypeContext {
    val kotlinType: KotlinType
}
