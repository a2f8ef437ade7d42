/*
 * Builds an AppContextHolder around the Context that a ComponentProvider supplies. The nested
 * ComponentBuilder collects three dependencies through setters that reject null, and its build()
 * checks all three. Only the ComponentProvider is passed into the holder. The holder's own build()
 * fetches the Context at call time and returns a new AppContextHolder on each call.
 */
package app.device;

import android.content.Context;

public final class ComponentHolder implements component.ComponentSource {
        private final ComponentProvider dependency;

        ComponentHolder(final ComponentProvider dependency) {
                this.dependency = dependency;
        }

        public static final class ComponentBuilder {
                private ComponentProvider dependency;
                @SuppressWarnings("unused")
                private component.ServiceSource serviceDependency;
                @SuppressWarnings("unused")
                private component.ModuleSource moduleDependency;

                public ComponentHolder build() {
                        // All three requirements are checked, so a builder missing the service or
                        // module dependency is checked the same way as one missing the provider,
                        // even though only the provider reaches the constructor.
                        checks.Requirements.requireSet(ComponentProvider.class, dependency);
                        checks.Requirements.requireSet(component.ServiceSource.class, serviceDependency);
                        checks.Requirements.requireSet(component.ModuleSource.class, moduleDependency);
                        return new ComponentHolder(dependency);
                }

                public void setDependency(final ComponentProvider dependency) {
                        this.dependency = java.util.Objects.requireNonNull(dependency);
                }

                public void setModuleDependency(final component.ModuleSource dependency) {
                        this.moduleDependency = java.util.Objects.requireNonNull(dependency);
                }

                public void setServiceDependency(final component.ServiceSource dependency) {
                        this.serviceDependency = java.util.Objects.requireNonNull(dependency);
                }
        }

        @Override
        public AppContextHolder build() {
                // The Context is asked for on every call, not cached, and a null Context is
                // reported as NullPointerException instead of being wrapped.
                final Context context = dependency.getContext();
                if (context == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                } else {
                        return new AppContextHolder(context);
                }
        }
}
