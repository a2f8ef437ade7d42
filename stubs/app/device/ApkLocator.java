// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the locator of the app's installed package file.
package app.device;

public class ApkLocator {
    public final ApplicationInfoSource infoSource;

    public ApkLocator(ApplicationInfoSource infoSource) {
        this.infoSource = infoSource;
    }
}
