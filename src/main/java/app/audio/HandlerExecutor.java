/*
 * Executor that posts each task to a Handler, so tasks run on that handler's Looper thread in the
 * order they were posted.
 */
package app.audio;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable r) {
        this.handler.post(r);
    }
}
