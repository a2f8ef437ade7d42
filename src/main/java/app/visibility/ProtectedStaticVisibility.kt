package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/**
 * This object does not override compareTo, so comparison comes from Visibility itself.
 */
object ProtectedStaticVisibility : Visibility("protected_static", true) {

    override fun normalize(): Visibility = Visibilities.Protected.INSTANCE

    override fun getInternalDisplayName(): String = "protected/*protected static*/"
}
