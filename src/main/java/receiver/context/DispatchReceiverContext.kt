package receiver.context

import naming.FqNameSegment

internal interface DispatchReceiverContext : TypeContext {
    /**
     * Nullable; implementations pass their constructor value straight through, null included.
     */
    val dispatchReceiver: FqNameSegment?
}
