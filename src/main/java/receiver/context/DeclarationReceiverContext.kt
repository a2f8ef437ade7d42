package receiver.context

import naming.FqNameSegment
import types.KotlinType
import descriptors.DeclarationDescriptor

/**
 * Forwards the optional type context to ReceiverContext; dispatchReceiver may also be null.
 */
internal class DeclarationReceiverContext(
    private val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val dispatchReceiver: FqNameSegment?,
    typeContext: TypeContext?
) : ReceiverContext(receiverType, typeContext), DispatchReceiverContext {

    override fun toString() = "Cxt { $declarationDescriptor }"
}
