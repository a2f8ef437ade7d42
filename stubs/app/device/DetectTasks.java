// Stand-in for the device-fingerprint SDK (vendor code that no registry serves): its detection tasks.
package app.device;

public final class DetectTasks {
    public abstract static class BaseDetectTask implements Runnable {
    }
}
