/*
 * Stores a receiver, three arguments and a kind at construction and, when run, casts them to the
 * types that kind expects and makes a single call.
 */
package app.log;

import java.util.concurrent.Executor;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public DispatchRunnable(Object receiver, Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object receiver = this.receiver;
        // Kind 0 calls b0 on a q_2 receiver; every other kind is treated as a load dispatch, so a
        // kind that does not match its arguments surfaces as ClassCastException only inside run.
        switch (i) {
            case 0:
                ((androidx.camera.core.q_2) receiver).b0((androidx.camera.core.q_2.g_2) arg1, (Executor) arg2, (androidx.camera.core.q_2.f_2) arg3);
                return;
            default:
                loading.LoadDispatcher.Recipient recipient = (loading.LoadDispatcher.Recipient) receiver;
                loading.LoadDispatcher dispatcher = (loading.LoadDispatcher) arg1;
                loading.LoadInfo loadInfo = (loading.LoadInfo) arg2;
                loading.MediaInfo mediaInfo = (loading.MediaInfo) arg3;
                // The recipient's first and second values become the leading arguments, followed
                // by the load info and media info.
                dispatcher.dispatch(recipient.first, recipient.second, loadInfo, mediaInfo);
                return;
        }
    }
}
