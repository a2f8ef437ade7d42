// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): the reader of the app's bundled content.
package app.device;

public interface ContentReader {
}
