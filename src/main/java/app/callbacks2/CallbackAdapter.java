/*
 * A single class stands in for many single-method callbacks. Each interface method casts target to
 * the type it needs and passes it, with that method's own arguments, to a static helper elsewhere.
 * onResult, invoke, onMessage, reply and then also switch on kind to choose among several helpers,
 * and in every switch the default branch takes all kinds not listed. The other methods ignore
 * kind. Whoever builds an instance must pair the kind with a target of the matching type; a
 * mismatch fails with a ClassCastException only when the callback fires.
 */
package app.callbacks2;

import seeking.SearchSeeker;
import seeking.StreamInfo;

import json.JsonTypeException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import helpers.TaskForwarder;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.googlesignin.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.sentry.p_2;
import io.sentry.transport.l_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicReference;

import mediautil.ListenerRegistry;
import mediautil.Numbers;

import events.ScaleEvent;

import scopes.ScopeAction;

import document.capture.SydeVioFragment;
import channels.ChannelBinding;
import face.capture.FaceCameraFragment;
import futures.FutureBridge;
import instances.InstanceFactory;
import app.bridge.LoaderOptions;
import gallaza.camera.ResultCallback;
import subscribers.EventSubscriber;

// Multi-purpose callback: `kind` selects the call each callback method forwards to
public final class CallbackAdapter implements FutureBridge.Attacher, ScaleEvent.EventListener2, BasicMessageChannel.MessageHandler, ListenerRegistry.Notification, SearchSeeker.TimestampConverter, Continuation, InstanceFactory, ResultCallback, OnCompleteListener, BasicMessageChannel.Reply, ScopeAction, io.sentry.util.f_2.a_2 {
    /**
     * Read only by the switches in onResult, invoke, onMessage, reply and then. An unlisted value
     * falls to that switch's default branch instead of failing.
     */
    public final int kind;
    /**
     * Cast on each call rather than at construction, so a wrong type shows up only when the
     * callback runs.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void accept(Object hint) {
        l_2.a((l_2) this.target, (io.sentry.hints.f_2) hint);
    }

    /**
     * Scales value by sampleRate / 1,000,000 and clamps the result into 0..totalSamples-1. With
     * sampleRate 48000, a value of 500000 gives 24000. A negative value clamps to 0, and a result
     * past the end clamps to the last index. Multiplying before dividing keeps small values from
     * truncating to zero first.
     */
    @Override
    public final long convert(long value) {
        StreamInfo owner = (StreamInfo) this.target;
        return Numbers.clamp(value * owner.sampleRate / 1000000, 0, owner.totalSamples - 1);
    }

    @Override
    public final void onResult(Object result) {
        // Kind 8 goes to SydeVioFragment; every other kind goes to FaceCameraFragment. In
        // both cases result must be a Boolean.
        switch (this.kind) {
            case 8:
                SydeVioFragment.handleCameraPermissionResult((SydeVioFragment) this.target, (Boolean) result);
                break;
            default:
                FaceCameraFragment.onStateChanged((FaceCameraFragment) this.target, (Boolean) result);
                break;
        }
    }

    /**
     * Hands a DispatchRunnable, built from the control, the completer and 0, to the control's
     * executor and returns at once. The returned string is the same label that clearCaptureOptions
     * gives its future.
     */
    @Override
    public final Object attach(FutureBridge.Completion completer) {
        Camera2Control self = (Camera2Control) this.target;
        Runnable runnable = new DispatchRunnable(self, completer, 0);
        self.executor.execute(runnable);
        return "clearCaptureRequestOptions";
    }

    /**
     * Builds an EnumMap keyed by the first type argument of target, so EnumMap<Color, String>
     * yields new EnumMap(Color.class). A raw type raises JsonTypeException carrying the type's
     * text. So does a first argument that is not a plain Class, such as a wildcard or a type
     * variable.
     */
    @Override
    public final Object create() {
        Type kType = (Type) this.target;
        if (kType instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) kType;
            Type subtype = pt.getActualTypeArguments()[0];
            if (subtype instanceof Class) {
                return new EnumMap((Class)subtype);
            } else {
                throw new JsonTypeException("Invalid EnumMap type: " + kType.toString());
            }
        } else {
            throw new JsonTypeException("Invalid EnumMap type: " + kType.toString());
        }
    }

    /**
     * Each call overwrites the reference, so it holds only the result from the latest scope.
     */
    @Override
    public final void onScope(p_2 scope) {
        ((AtomicReference) this.target).set(scope.clone());
    }

    /**
     * Both branches only call getClass, so the visible effect is the cast. A listener of the wrong
     * type throws ClassCastException and a null listener throws NullPointerException. Kind 1
     * expects LoaderOptions; every other kind expects EventSubscriber.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 1:
                ((LoaderOptions) listener).getClass();
                break;
            default:
                ((EventSubscriber) listener).getClass();
                break;
        }
    }

    @Override
    public final void onComplete(Task task) {
        FlutterFirebaseAuthUser.s((GeneratedAndroidFirebaseAuth.VoidResult) this.target, task);
    }

    /**
     * Routes an incoming channel message to the host API chosen by kind. Kinds 2, 10 to 16, 18,
     * 20, 21 and 22 have their own branch. Any other value, including 17 and 19, reaches the
     * WebViewClientHostApi default.
     */
    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 2:
                // Only the reply is passed on for this kind; the incoming message is not
                // forwarded.
                ChannelBinding.Handler.handleMessage((ChannelBinding.Handler) this.target, reply);
                break;
            case 10:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.g(
                        (GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi) this.target,
                        message,
                        reply);
                break;
            case 11:
                GeneratedAndroidFirebaseAuth.GenerateInterfaces.a(
                        (GeneratedAndroidFirebaseAuth.GenerateInterfaces) this.target,
                        message,
                        reply);
                break;
            case 12:
                GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi.a(
                        (GeneratedAndroidFirebaseAuth.MultiFactorUserHostApi) this.target,
                        message,
                        reply);
                break;
            case 13:
                Messages.GoogleSignInApi.h(
                        (Messages.GoogleSignInApi) this.target,
                        message,
                        reply);
                break;
            case 14:
                io.flutter.plugins.pathprovider.Messages.PathProviderApi.a(
                        (io.flutter.plugins.pathprovider.Messages.PathProviderApi)this.target, message, reply
                );
                break;
            case 15:
                io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.b(
                        (io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi)this.target, message, reply
                );
                break;
            case 16:
                SharedPreferencesAsyncApi.Companion.f(
                        (SharedPreferencesAsyncApi)this.target, message, reply
                );
                break;
            case 18:
                GeneratedAndroidWebView.HttpAuthHandlerHostApi.c(
                        (GeneratedAndroidWebView.HttpAuthHandlerHostApi) this.target, message, reply
                );
                break;
            case 20:
                GeneratedAndroidWebView.WebChromeClientHostApi.a(
                        (GeneratedAndroidWebView.WebChromeClientHostApi) this.target, message, reply
                );
                break;
            case 21:
                GeneratedAndroidWebView.WebSettingsHostApi.f(
                        (GeneratedAndroidWebView.WebSettingsHostApi) this.target, message, reply
                );
                break;
            case 22:
                GeneratedAndroidWebView.WebStorageHostApi.b(
                        (GeneratedAndroidWebView.WebStorageHostApi) this.target, message, reply
                );
                break;
            default:
                GeneratedAndroidWebView.WebViewClientHostApi.a(
                        (GeneratedAndroidWebView.WebViewClientHostApi) this.target, message, reply
                );
                break;
        }
    }

    /**
     * Kind 17 goes to the custom view callback. Every other kind goes, unchecked, to the
     * WebChromeClient reply.
     */
    @Override
    public final void reply(Object value) {
        switch (kind) {
            case 17:
                GeneratedAndroidWebView.CustomViewCallbackFlutterApi.a((GeneratedAndroidWebView.CustomViewCallbackFlutterApi.Reply) this.target, (Object) value);
                break;
            default:
                GeneratedAndroidWebView.WebChromeClientFlutterApi.a((GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply) this.target, (Object) value);
                break;
        }
    }

    /**
     * Kind 5 hands the task to TaskForwarder and returns the task itself. Any other kind copies
     * the task's outcome into the TaskCompletionSource target and returns null.
     */
    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 5:
                TaskForwarder.forward((TaskForwarder) this.target, task);
                break;
            default:
                TaskCompletionSource tcs = (TaskCompletionSource) this.target;
                // A successful task passes its result on; otherwise its exception is set, so the
                // source is completed on both paths.
                if (task.isSuccessful()) {
                    tcs.setResult(task.getResult());
                } else {
                    tcs.setException(task.getException());
                }
                return null;
        }
        // Reached only from case 5, because the default branch returns earlier.
        return task;
    }
}
