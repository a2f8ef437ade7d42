/*
 * Receiver context for a class: it passes the receiver type up with no type context and prints
 * that type alongside the class descriptor.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

internal class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val dispatchReceiver: Name?
) : ReceiverContext(receiverType, null), DispatchReceiverContext {

    override fun toString() = "$type: Ctx { $classDescriptor }"
}
