/*
 * Declares the hooks that supply extra class members during Java resolution. Some hooks return a
 * new list, some add to a result collection the caller owns, and transformProperty returns the
 * property to use in place of the one given.
 */
package resolve.java

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

interface MemberProvider {

    companion object {
        /**
         * A composite over no providers, so every query yields nothing and properties pass through
         * unchanged.
         */
        @JvmField
        val empty: CompositeMemberProvider = CompositeMemberProvider(emptyList())
    }

    fun getConstructors(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: Dg.c_2
    ): ArrayList<*>

    /**
     * Implementations add to result instead of returning, and inside a composite the same list is
     * shared by every provider.
     */
    fun getFunctions(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<*>
    )

    fun getSyntheticConstructors(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: Dg.c_2,
        name: Name,
        result: ArrayList<*>
    )

    /**
     * Inside CompositeMemberProvider, the descriptor passed in may already be the output of an
     * earlier provider.
     */
    fun transformProperty(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        propertyDescriptor: PropertyDescriptorImpl
    ): PropertyDescriptorImpl

    fun getJavaNestedClasses(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor
    ): ArrayList<*>

    fun getProperties(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor
    ): ArrayList<*>

    fun getFields(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: Qf.b_2<*>
    )

    fun getClasses(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        result: ArrayList<*>
    )
}
