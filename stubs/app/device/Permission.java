// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the permissions its probes need.
package app.device;

enum Permission {
    BLUETOOTH_CONNECT("android.permission.BLUETOOTH_CONNECT");

    private final String name;

    Permission(final String name) {
        this.name = name;
    }

    String permissionName() {
        return name;
    }
}
