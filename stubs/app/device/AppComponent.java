// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the component built from a module.
package app.device;

public class AppComponent {
    private final AppModule module;

    private AppComponent(AppModule module) {
        this.module = module;
    }

    public static final class Builder {
        private AppModule module;

        public void setModule(AppModule module) {
            this.module = module;
        }

        public AppComponent build() {
            return new AppComponent(module);
        }
    }
}
