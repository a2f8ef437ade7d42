package app.builtins

import collections.CollectionUtils
import names.ClassId

object BuiltInFqNames {
    /**
     * The primitive mapped types come first, then the first, second and third extra types.
     * LinkedHashSet keeps that order and drops duplicates.
     */
    val classIds: LinkedHashSet<ClassId>   = CollectionUtils.appended(BuiltInNames.TypeNames.thirdExtraType.toSafe(), CollectionUtils.appended(BuiltInNames.TypeNames.secondExtraType.toSafe(), CollectionUtils.appended(BuiltInNames.TypeNames.firstExtraType.toSafe(), PrimitiveType.mappedTypes.map({ BuiltInNames.builtInsPackage.child(it.typeName) })))).mapTo(LinkedHashSet<ClassId>()) { ClassId.fromFqName(it) }
    /**
     * This returns the same set object as classIds.
     */
    val specialClassIds: LinkedHashSet<ClassId>  
        get() {
            return classIds
        }
    
}
