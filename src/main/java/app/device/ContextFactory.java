/*
 * Factory whose get() pulls a Context and a ProbeConfig from its two providers and returns a new
 * EmptyValueSupplier on each call. Both providers still run every time, so any work or exception
 * inside them still happens.
 */
package app.device;

import android.content.Context;

public final class ContextFactory implements factory.ProviderFactory {
        private final provision.InstanceProvider<Context> contextProvider;
        private final provision.InstanceProvider<ProbeConfig> configProvider;

        public ContextFactory(provision.InstanceProvider contextProvider,
                              factory.ProviderFactory configProvider) {
                this.contextProvider = contextProvider;
                this.configProvider = configProvider;
        }

        @Override
        public Object get() {
                // Both dependencies are resolved, but the result uses neither
                final Context context = contextProvider.get();
                final ProbeConfig config = configProvider.get();
                return new EmptyValueSupplier();
        }
}
