/*
 * Holds a fixed set of top-level class ids for built-in types: the numeric primitives plus string,
 * boolean and enum.
 */
package app.builtins

import collections.CollectionUtils
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object BuiltInFqNames {
    /**
     * Each numeric primitive's type name becomes a child of the built-ins package, and every name
     * is then wrapped as a top-level ClassId in a LinkedHashSet.
     */
    val classIds: LinkedHashSet<ClassId>   = CollectionUtils.appended(StandardNames.FqNames._enum.toSafe(), CollectionUtils.appended(StandardNames.FqNames._boolean.toSafe(), CollectionUtils.appended(StandardNames.FqNames.string.toSafe(), PrimitiveType.NUMBER_TYPES.map({ StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(it.typeName) })))).mapTo(LinkedHashSet<ClassId>()) { ClassId.topLevel(it) }
    /**
     * Each read returns the same classIds set object.
     */
    val specialClassIds: LinkedHashSet<ClassId>  
        get() {
            return classIds
        }
    
}
