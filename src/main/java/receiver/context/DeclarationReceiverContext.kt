/*
 * Receiver context tied to a declaration descriptor; it forwards the receiver type and an optional
 * type context to ReceiverContext.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

internal class DeclarationReceiverContext(
    private val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val dispatchReceiver: Name?,
    typeContext: TypeContext?
) : ReceiverContext(receiverType, typeContext), DispatchReceiverContext {

    /**
     * Prints only the descriptor, not the receiver type.
     */
    override fun toString() = "Cxt { $declarationDescriptor }"
}
