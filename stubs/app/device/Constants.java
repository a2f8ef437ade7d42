// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): named probe types.
package app.device;

final class Constants {
    static final probe.ProbeType INSTALLER_PACKAGE = probe.ProbeType.INSTALLER_PACKAGE;
}
