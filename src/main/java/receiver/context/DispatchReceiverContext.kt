/*
 * Type context that may name a dispatch receiver, or null.
 */
package receiver.context

import kotlin.reflect.jvm.internal.impl.name.Name

internal interface DispatchReceiverContext : TypeContext {
    val dispatchReceiver: Name?
}
