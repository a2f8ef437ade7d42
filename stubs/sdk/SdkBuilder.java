// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): its builder, which
// checks its dependencies through the SDK's component and hands out the factory of fingerprint
// sessions.
package sdk;

import android.content.Context;

import app.device.ComponentHolder;
import app.device.FingerprintSession;

public final class SdkBuilder {
    private final Context context;
    private final component.ServiceSource services;
    private final component.ModuleSource modules;

    public SdkBuilder(final Context context, final component.ServiceSource services,
                      final component.ModuleSource modules) {
        this.context = context;
        this.services = services;
        this.modules = modules;
    }

    public Sdk build() {
        final ComponentHolder.ComponentBuilder builder = new ComponentHolder.ComponentBuilder();
        builder.setDependency(context::getApplicationContext);
        builder.setServiceDependency(services);
        builder.setModuleDependency(modules);
        return new Sdk(new FingerprintSdkFactory(builder.build().build().getContext()));
    }

    public static final class Sdk {
        private final FingerprintSdkFactory factory;

        Sdk(final FingerprintSdkFactory factory) {
            this.factory = factory;
        }

        public Sdk getApiProvider() {
            return this;
        }

        public Sdk getFingerprintApi() {
            return this;
        }

        public FingerprintSdkFactory getFingerprintSdkFactory() {
            return factory;
        }
    }

    public static final class FingerprintSdkFactory {
        private final Context context;

        FingerprintSdkFactory(final Context context) {
            this.context = context;
        }

        public FingerprintSession create(final requests.RequestBase<?> request) {
            return new FingerprintSession(context, request);
        }
    }
}
