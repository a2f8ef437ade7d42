// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the holder of a built component.
package app.device;

public class ComponentWrapper {
    public final AppComponent component;

    public ComponentWrapper(AppComponent component) {
        this.component = component;
    }
}
