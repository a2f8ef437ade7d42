/*
 * Wraps the class-to-ValueSupplier map from its provider in a new SettingsStore on each get(); the
 * map is fetched per call, not held.
 */
package app.device;

import java.util.Map;

public final class MapProviderFactory implements factory.ProviderFactory {
        private final provision.InstanceProvider<Map<Class<?>, ValueSupplier>> mapProvider;

        public MapProviderFactory(factory.MapFactory mapProvider) {
                this.mapProvider = mapProvider;
        }

        @Override
        public Object get() {
                final Map<Class<?>, ValueSupplier> map = mapProvider.get();
                return new SettingsStore(map);
        }
}
