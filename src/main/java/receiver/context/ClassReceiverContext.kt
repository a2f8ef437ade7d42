package receiver.context

import naming.FqNameSegment
import types.KotlinType
import descriptors.ClassDescriptor

/**
 * Always hands ReceiverContext a null type context, unlike DeclarationReceiverContext.
 */
internal class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val dispatchReceiver: FqNameSegment?
) : ReceiverContext(receiverType, null), DispatchReceiverContext {

    override fun toString() = "$type: Ctx { $classDescriptor }"
}
