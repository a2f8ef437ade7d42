/*
 * Pairs a target with one argument and a kind, then in run casts both to the types that kind
 * expects and makes a single call. Kinds 0 to 17 each select a listed case, and any other kind
 * falls to the default. Nothing is checked ahead of time, so a target or argument of the wrong
 * type throws ClassCastException only when the task runs.
 */
package app.log;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin;
import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;
import io.intercom.android.sdk.overlay.OverlayPresenter;
import io.sentry.n0;
import io.sentry.w0;

import java.util.Map;

public final class DispatchTask implements Runnable {
    /**
     * Must match the types of the target and arg given with it; this pairing exists only in the
     * switch in run.
     */
    public final int kind;
    public final Object arg;
    public final Object target;

    public DispatchTask(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (i) {
            case 0:
                androidx.camera.core.t_2 reader = (androidx.camera.core.t_2) target;
                cameraimpl.ImageQueue.Listener listener = (cameraimpl.ImageQueue.Listener) arg;
                // getClass makes a null reader throw NullPointerException before the listener sees
                // it.
                reader.getClass();
                listener.onImageAvailable(reader);
                return;
            case 1:
                fonts.FontLoader.TypefaceCallback.deliver((fonts.FontLoader.TypefaceCallback) target, (Typeface) arg);
                return;
            case 2:
                rendering.RendererEvents.Dispatcher.dispatchError((rendering.RendererEvents.Dispatcher) target, (Exception) arg);
                return;
            case 3:
                rendering.RendererEvents.Dispatcher.dispatchEvent((rendering.RendererEvents.Dispatcher) target, (rendering.RendererCallbacks.EventCallback) arg);
                return;
            case 4:
                workers.Worker.process((workers.Worker) target, (workitems.WorkItem) arg);
                return;
            case 5:
                listeners.ListenerGroup.Notifier.send((listeners.ListenerGroup.Notifier) target, (payloads.Payload) arg);
                return;
            case 6:
                // In this case target holds the request and arg holds the handler, the reverse of
                // the other cases; the request's first and second values are passed on.
                sessions.SessionHandler.Request request = (sessions.SessionHandler.Request) target;
                ((sessions.SessionHandler) arg).handle(request.first, request.second);
                return;
            case 7:
                sync.SyncClient.completeTask((sync.SyncClient) target, (TaskCompletionSource) arg);
                return;
            case 8:
                sync.SyncClient.applyUpdate((sync.SyncClient) target, (syncdata.Update) arg);
                return;
            case 9:
                pipeline.Pipeline.accept((pipeline.Pipeline) target, (streams.StreamItem) arg);
                return;
            case 10:
                FirebaseMessaging.a((FirebaseMessaging) target, (TaskCompletionSource) arg);
                return;
            case 11:
                FlutterFirebaseFirestorePlugin.E((FlutterFirebaseFirestorePlugin) target, (TaskCompletionSource) arg);
                return;
            case 12:
                HelpCenterWebViewInterface.a((HelpCenterWebViewInterface) target, (Map) arg);
                return;
            case 13:
                OverlayPresenter.f((OverlayPresenter) target, (ViewGroup) arg);
                return;
            case 14:
                ((clients.Sender) target).send((clients.OutboundItem) arg);
                return;
            case 15:
                ((clients.BufferedClient) target).flush(((n0) arg).getFlushTimeoutMillis());
                return;
            case 16:
                io.sentry.android.core.c_2.d((io.sentry.android.core.c_2) target, (Activity) arg);
                return;
            case 17:
                io.sentry.android.ndk.b_2.i((io.sentry.android.ndk.b_2) target, (w0) arg);
                return;
            // Catches every kind not listed above, so a kind outside 0 to 17 is not rejected; it
            // reaches this call and target is cast to io.sentry.cache.i.
            default:
                io.sentry.cache.i.g((io.sentry.cache.i) target, (io.sentry.protocol.q_2) arg);
                return;
        }
    }
}
