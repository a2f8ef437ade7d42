/*
 * A Runnable that, when run, performs one of fifteen calls chosen by kind. Each call passes first
 * and second, cast to the types its branch expects, to a static helper. Kinds 0 to 13 each have a
 * branch, and every other value runs the IadCameraController default. Kind 0 is the step that
 * installs a new options completer in Camera2Control. A first or second of the wrong type fails
 * only when run executes.
 */
package app.callbacks2;

import dispatch.EventDispatcher;

import android.content.DialogInterface;

import androidx.camera.core.w_2;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.bridge2.AntifraudPlugin;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import helpers.FragmentRunner;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugins.firebase.firestore.streamhandler.TransactionStreamHandler;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin;
import io.flutter.plugins.googlesignin.BackgroundTaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.talriria.android.idlive.face.camera.images.Jpeg;
import net.talriria.android.idlive.face.iad.camera.controller.IadCameraController;

import media.EventPayload;
import media.EventRelay;

import pending.PendingResult;
import pending.SettableResult;

import app.gallaza.ui.AngleDetectionView;

import futures.FutureBridge;

public final class TaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // applyOptionsAsync stores the completer and fails the one it replaces. If the
                // control is active, it also updates the session config at once.
                Camera2Control.applyOptionsAsync((Camera2Control) this.first, (FutureBridge.Completion) this.second);
                break;
            case 1:
                w_2 image = (w_2) this.first;
                w_2 analyzingImage = (w_2) this.second;
                androidx.camera.core.i.d_2 defaults = androidx.camera.core.i.s;
                image.h();
                // The second image may be null and is then skipped. The first is always used, so
                // it must not be null.
                if (analyzingImage != null) {
                    analyzingImage.h();
                }
                break;
            case 2:
                EventDispatcher.Listener.deliver((EventDispatcher.Listener) this.first, (String) this.second);
                break;
            case 3:
                ConstraintTrackingWorker.a((ConstraintTrackingWorker) this.first, (PendingResult) this.second);
                break;
            case 4:
                EventRelay.Target.relay((EventRelay.Target) this.first, (EventPayload) this.second);
                break;
            case 5:
                FragmentRunner.runWith((androidx.fragment.app.o_2) this.first, (Runnable) this.second);
                break;
            case 6:
                FirebaseMessaging.c((FirebaseMessaging) this.first, (TaskCompletionSource) this.second);
                break;
            case 7:
                // Here first is the String and second is the plugin, the reverse order of most
                // other branches.
                AntifraudPlugin.sendResult((String) this.first, (AntifraudPlugin) this.second);
                break;
            case 8:
                // second must be a HashMap, not just any Map, or the cast fails.
                TransactionStreamHandler.c((EventChannel.EventSink) this.first, (HashMap) this.second);
                break;
            case 9:
                FlutterFirebaseMessagingPlugin.b((Map) this.first, (TaskCompletionSource) this.second);
                break;
            case 10:
                BackgroundTaskRunner.a((SettableResult) this.first, (Callable) this.second);
                break;
            case 11:
                io.sentry.android.ndk.b_2.g((io.sentry.android.ndk.b_2) this.first, (String) this.second);
                break;
            case 12:
                io.sentry.cache.i.v((io.sentry.cache.i) this.first, (io.sentry.c_2) this.second);
                break;
            case 13:
                AngleDetectionView.confirmAndDismiss((AngleDetectionView) this.first, (DialogInterface) this.second);
                break;
            // Takes kind 14 and every value not listed above, so an unknown kind runs this call
            // instead of failing.
            default:
                IadCameraController.n0((IadCameraController) this.first, (Jpeg) this.second);
                break;
        }
    }
}
