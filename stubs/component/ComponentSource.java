// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the SDK's component.
package component;

public interface ComponentSource {
    app.device.AppContextHolder build();
}
