package receiver.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Holds the receiver's type; the type context it was made from may be null.
 */
internal abstract class ReceiverContext(
    receiverType: KotlinType,
    typeContext: TypeContext?
) : TypeContext {
    override val type: KotlinType = receiverType
}
