/*
 * Combines a list of MemberProvider objects so that callers query only one. Each call goes to
 * every inner provider in list order. Methods that return lists concatenate the results into a new
 * ArrayList. Methods that take a result collection let each provider add to that same collection.
 * transformProperty chains the providers, so each one receives the previous one's output. With an
 * empty list, the returned lists are empty, result collections stay untouched and the property
 * comes back unchanged.
 */
package resolve.java

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PropertyDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.name.Name

class CompositeMemberProvider(
    inner: List<MemberProvider>
) : MemberProvider {

    private val providers: List<MemberProvider> = inner

    /**
     * Results from earlier providers come first, and duplicates across providers are kept, not
     * merged.
     */
    override fun getConstructors(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: Dg.c_2
    ): ArrayList<*> =
        providers.flatMapTo(ArrayList()) { provider ->
            provider.getConstructors(appInfo, thisDescriptor)
        }

    override fun getFunctions(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: ArrayList<*>
    ) {
        // All providers share the caller's result list, so a later provider can see what earlier
        // ones added.
        for (provider in providers) {
            provider.getFunctions(appInfo, thisDescriptor, name, result)
        }
    }

    override fun getSyntheticConstructors(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: Dg.c_2,
        name: Name,
        result: ArrayList<*>
    ) {
        for (provider in providers) {
            provider.getSyntheticConstructors(appInfo, thisDescriptor, name, result)
        }
    }

    /**
     * Example: with providers A then B, the result is B.transformProperty(A.transformProperty(p)),
     * so the order of the list matters.
     */
    override fun transformProperty(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        propertyDescriptor: PropertyDescriptorImpl
    ): PropertyDescriptorImpl =
        providers.fold(propertyDescriptor) { prop, provider ->
            provider.transformProperty(appInfo, thisDescriptor, prop)
        }

    /**
     * Like getConstructors, this concatenates each provider's list in order into one new list.
     */
    override fun getJavaNestedClasses(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor
    ): ArrayList<*> =
        providers.flatMapTo(ArrayList()) { provider ->
            provider.getJavaNestedClasses(appInfo, thisDescriptor)
        }

    override fun getProperties(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor
    ): ArrayList<*> =
        providers.flatMapTo(ArrayList()) { provider ->
            provider.getProperties(appInfo, thisDescriptor)
        }

    override fun getFields(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        name: Name,
        result: Qf.b_2<*>
    ) {
        for (provider in providers) {
            provider.getFields(appInfo, thisDescriptor, name, result)
        }
    }

    override fun getClasses(
        appInfo: LazyJavaResolverContext,
        thisDescriptor: ClassDescriptor,
        result: ArrayList<*>
    ) {
        for (provider in providers) {
            provider.getClasses(appInfo, thisDescriptor, result)
        }
    }
}
