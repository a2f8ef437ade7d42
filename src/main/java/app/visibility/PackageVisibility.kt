package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    /**
     * This gives 0 for itself, 1 for Visibilities.Private or Visibilities.PrivateToThis, and -1 otherwise; it never returns null.
     */
    override fun compareTo(visibility: Visibility): Int? = if (this === visibility) 0
    else if (visibility === Visibilities.Private.INSTANCE) 1
    else if (visibility === Visibilities.PrivateToThis.INSTANCE) 1
    else -1

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    override fun getInternalDisplayName(): String = "public/*package*/"
}
