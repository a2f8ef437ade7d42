package app.builtins

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor

/**
 * This marker interface adds no members to PackageFragmentDescriptor.
 */
interface BuiltInsSource : PackageFragmentDescriptor {
}
