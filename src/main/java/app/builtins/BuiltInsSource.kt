package app.builtins

import descriptors.PackageFragmentDescriptorProvider

/**
 * This marker interface adds no members to PackageFragmentDescriptorProvider.
 */
interface BuiltInsSource : PackageFragmentDescriptorProvider {
}
