package app.builtins

import checks.DescriptorKinds
import collections.CollectionUtils
import descriptors.ClassDescriptor
import resolve.DescriptorUtils

fun BuiltInFqNames.isBuiltInClass(classDescriptor: ClassDescriptor):kotlin.Boolean {
	// This is true only for nested objects whose parent class id is in specialClassIds.
	return DescriptorKinds.isNestedObject(classDescriptor) && CollectionUtils.containsElement(this.specialClassIds, DescriptorUtils.classIdOf(classDescriptor)?.parentId())
}
