/*
 * Wraps a class descriptor as both a type context and a class context. Its type is the class's
 * default type. Two holders are equal exactly when they wrap equal descriptors, and hashCode
 * matches that rule.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl

internal class ClassDescriptorHolder(classDescriptor: ClassDescriptorImpl) : TypeContext,
    ClassContext {

    override val classDescriptor: ClassDescriptor = classDescriptor

    private val descriptor: ClassDescriptor = classDescriptor

    /**
     * Any object that is not a holder gives null here, so the comparison is false.
     */
    override fun equals(other: Any?) = classDescriptor == (other as? ClassDescriptorHolder)?.classDescriptor

    override val type: KotlinType get() = classDescriptor.defaultType

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() = "Class{${classDescriptor.defaultType}}"

}
