/*
 * A multi-purpose callback that holds two objects instead of one. Each interface method casts
 * first and second to the types it needs and forwards them, with its own arguments, to a helper
 * elsewhere. Only invoke reads kind, so for the other methods the pair of objects alone decides
 * the call. A mismatched pair fails with a ClassCastException when the callback fires.
 */
package app.callbacks2;

import security.keys.KeyRepository;

import keyspec.KeyRequest;

import S8.x_2;

import frames.Frame;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.sentry.H_2;
import io.sentry.K_2;
import io.sentry.flutter.SentryFlutterPlugin;
import io.sentry.m_2;
import io.sentry.n0;

import java.io.File;
import java.util.List;

import supply.ValueSource;

import mediautil.ListenerRegistry;

import scopes.ScopeAction;

import detection.RegionScanner;

import subscribers.EventSubscriber;

public final class Dispatcher implements ListenerRegistry.Notification, RegionScanner.Stage.Finder, ValueSource, OnCompleteListener, io.sentry.util.f_2.a_2, ScopeAction, K_2.a_2 {
    public final Object first;
    public final Object second;
    public final int kind;

    public Dispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        m_2.g((m_2) this.first, (File) this.second, (io.sentry.hints.k_2) obj);
    }

    @Override
    public final void a(H_2 it) {
        io.sentry.p_2 item = (io.sentry.p_2) this.first;
        n0 context = (n0) this.second;
        io.sentry.b_2 target = it.a();
        // The two stored objects are handed over only when this guard passes; otherwise the call
        // does nothing.
        if (target.f()) {
            target.k(item, context);
            target.a();
        }
    }

    @Override
    public final List find(int index, Frame frame, int[] values) {
        // The stored int array stays fixed per instance, while index, frame and values change with
        // each call.
        return RegionScanner.collect((RegionScanner.Session) this.first, (int[]) this.second, index, frame, values);
    }

    @Override
    public final void onScope(io.sentry.p_2 scope) {
        SentryFlutterPlugin.b((String) this.first, (MethodChannel.Result) this.second, scope);
    }

    @Override
    public final void invoke(Object listener) {
        // Both branches cast to EventSubscriber, so kind makes no difference here. A listener of
        // another type throws ClassCastException.
        switch (kind) {
            case 1:
                ((EventSubscriber) listener).getClass();
                break;
            default:
                ((EventSubscriber) listener).getClass();
                break;
        }
    }

    @Override
    public final Object get() {
        // Fetches anew on each get; nothing is cached here.
        return KeyRepository.fetch((KeyRepository) this.first, (KeyRequest) this.second);
    }

    @Override
    public final void onComplete(Task task) {
        FlutterFirebaseAuthUser.w((x_2) this.first, (GeneratedAndroidFirebaseAuth.Result) this.second, task);
    }
}
