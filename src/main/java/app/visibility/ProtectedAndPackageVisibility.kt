/*
 * Kotlin reflection visibility named protected_and_package and flagged as public API. Comparison
 * ranks it above private and private-to-this and below the rest apart from internal; it normalizes
 * to protected and displays as protected with a marker comment.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility :
    Visibility("protected_and_package", true) {
    /**
     * Unlike the package case, Visibilities.Internal yields null; self uses ==, the rest use identity.
     */
    override fun compareTo(visibility: Visibility): Int? = if (this == visibility) 0
    else if (visibility === Visibilities.Internal.INSTANCE) null
    else if (visibility === Visibilities.Private.INSTANCE) 1
    else if (visibility === Visibilities.PrivateToThis.INSTANCE) 1
    else -1

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    override fun getInternalDisplayName(): String = "protected/*protected and package*/"
}
