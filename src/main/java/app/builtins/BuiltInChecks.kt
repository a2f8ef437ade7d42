/*
 * Tells whether a class descriptor is a companion object whose enclosing class id is one of the
 * special class ids in BuiltInFqNames.
 */
package app.builtins

import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import collections.CollectionUtils
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

fun BuiltInFqNames.isBuiltInClass(classDescriptor: ClassDescriptor):kotlin.Boolean {
	// The companion-object check runs first, so the class id is only looked up for companion
	// objects.
	return DescriptorUtils.isCompanionObject(classDescriptor) && CollectionUtils.containsElement(this.specialClassIds, DescriptorUtilsKt.getClassId(classDescriptor)?.outerClassId)
}
