/*
 * Marks a type context that also exposes a class descriptor.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

internal interface ClassContext : TypeContext {
    val classDescriptor: ClassDescriptor
}
