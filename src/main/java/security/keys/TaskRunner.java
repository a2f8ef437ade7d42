/*
 * A Runnable that calls one of two static tasks on its host. Kind 0 runs the primary task and any
 * other value runs the secondary task.
 */
package security.keys;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final TaskHost host;

    public TaskRunner(TaskHost receiver, int what) {
        this.kind = what;
        this.host = receiver;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        TaskHost host = this.host;
        if (kind == 0) {
            TaskHost.runPrimaryTask(host);
        } else {
            TaskHost.runSecondaryTask(host);
        }
    }
}
