/*
 * Declares the factory for the package fragment provider that serves built-in declarations, and
 * finds one implementation through the JVM service loader mechanism. getInstance resolves the
 * implementation on first use and returns the same instance after that, so callers never construct
 * a loader themselves.
 */
package app.builtins

import collections.CollectionUtils
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import java.util.ServiceLoader
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter

interface BuiltInsLoader {
    fun createPackageFragmentProvider(storageManager: StorageManager, moduleDescriptor: ModuleDescriptor, packageFqnsUniquely: Iterable<ClassDescriptorFactory>, platformDependentDeclarationFilter: PlatformDependentDeclarationFilter, additionalClassPartsProvider: AdditionalClassPartsProvider, useNewFormat: Boolean): PackageFragmentProvider
    companion object   {
        /**
         * PUBLICATION lets concurrent first callers each run the lookup, but only one result is
         * kept. The lookup uses this interface's own class loader. If it throws, nothing is
         * cached, so the next access tries again.
         */
        private val loader: Lazy<BuiltInsLoader> = lazy(LazyThreadSafetyMode.PUBLICATION) {
            CollectionUtils.firstOrNull(ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.getClassLoader())) ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
        
        /**
         * Fails with IllegalStateException whenever no implementation could be resolved.
         */
        fun getInstance(): BuiltInsLoader   {
            return loader.value
        }
    }
}
