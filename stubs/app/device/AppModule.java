// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the module its component is built from.
package app.device;

public class AppModule {
}
