package receiver.context

import types.KotlinType

internal interface TypedContext : TypeContext {
    /**
     * Non-null; every typed context must expose a KotlinType.
     */
    val kotlinType: KotlinType
}
