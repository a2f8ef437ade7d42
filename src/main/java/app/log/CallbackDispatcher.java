/*
 * Lets one object stand in for many unrelated callback interfaces: it stores a target and a kind,
 * and each interface method casts target to the type that method needs and forwards to it. Only
 * onMessage and reply read kind to choose among several receivers; the other methods rely on their
 * single cast. A creator must therefore pair each target with the kind and the interface it will
 * be used through, or the cast throws ClassCastException when the callback fires rather than at
 * construction.
 */
package app.log;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.compose.ui.graphics.colorspace.TransferParameters;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.bridge.LoaderOptions;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser;
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.plugins.googlesignin.Messages;
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

public final class CallbackDispatcher implements androidx.camera.core.i.a_2, futures.CompleterAdapter.Resolver, DoubleFunction, mediautil.ScaleEvent.ListenerAction, extractors.BinarySeeker.TimeConverter, events.EventSource.Listener, OnCompleteListener, BasicMessageChannel.MessageHandler, BasicMessageChannel.Reply {
    /**
     * Selects the branch in onMessage (7 to 16, anything else goes to the default) and in reply
     * (18, anything else goes to the default); the other methods ignore it.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // extractors.BinarySeeker.TimeConverter
    public final long toTargetTime(long time) {
        extractors.StreamInfo streamInfo = (extractors.StreamInfo) this.target;
        // The multiplication comes before the division by 1,000,000 so the fraction is not lost to
        // integer division: time 500,000 with sampleRate 48,000 gives 24,000,000,000 / 1,000,000 =
        // 24,000, which is then passed to clamp with the bounds 0 and totalSamples - 1.
        return mediautil.Equality.clamp((time * streamInfo.sampleRate) / 1000000, 0L, streamInfo.totalSamples - 1);
    }

    /**
     * Forwards the proxy unchanged to the target, so the target must itself implement this
     * interface.
     */
    @Override // androidx.camera.core.i.a_2
    public final void b(CroppedImageProxy croppedImageProxy) {
        ((androidx.camera.core.i.a_2) this.target).b(croppedImageProxy);
    }

    @Override // futures.CompleterAdapter.Resolver
    public final Object attachCompleter(futures.CompleterAdapter.Completer completer) {
        return cameraimpl.CompleterHost.attachCompleter((cameraimpl.CompleterHost) this.target, completer);
    }

    @Override // events.EventSource.Listener
    public final void onEvent(events.Event event) {
        eventhandlers.EventHandler.handleEvent((eventhandlers.EventHandler) this.target, event);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        return Rgb.m((TransferParameters) this.target, d);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        FlutterFirebaseAuthUser.E((GeneratedAndroidFirebaseAuth.VoidResult) this.target, task);
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.MessageHandler
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        int i = this.kind;
        Object target = this.target;
        // Both fields are read into locals first; every case returns straight after its call, so
        // exactly one handler receives each message and its reply.
        switch (i) {
            case 7:
                GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.b((GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi) target, message, reply);
                return;
            case 8:
                GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi.a((GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi) target, message, reply);
                return;
            case 9:
                GeneratedAndroidFirebaseCore.FirebaseCoreHostApi.b((GeneratedAndroidFirebaseCore.FirebaseCoreHostApi) target, message, reply);
                return;
            case 10:
                Messages.GoogleSignInApi.a((Messages.GoogleSignInApi) target, message, reply);
                return;
            case 11:
                io.flutter.plugins.localauth.Messages.LocalAuthApi.d((io.flutter.plugins.localauth.Messages.LocalAuthApi) target, message, reply);
                return;
            case 12:
                io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.e((io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi) target, message, reply);
                return;
            case 13:
                SharedPreferencesAsyncApi.Companion.h((SharedPreferencesAsyncApi) target, message, reply);
                return;
            case 14:
                io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.c((io.flutter.plugins.urllauncher.Messages.UrlLauncherApi) target, message, reply);
                return;
            case 15:
                io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi.j((io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi) target, message, reply);
                return;
            case 16:
                GeneratedAndroidWebView.FlutterAssetManagerHostApi.a((GeneratedAndroidWebView.FlutterAssetManagerHostApi) target, message, reply);
                return;
            // Any kind not listed above, such as 0 or 17, lands here, so a target of the wrong
            // type fails with ClassCastException instead of being skipped.
            default:
                GeneratedAndroidWebView.JavaScriptChannelHostApi.a((GeneratedAndroidWebView.JavaScriptChannelHostApi) target, message, reply);
                return;
        }
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.Reply
    public final void reply(Object result) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 18:
                GeneratedAndroidWebView.WebChromeClientFlutterApi.b((GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply) target, result);
                return;
            // Every kind other than 18 is treated as a web view client reply.
            default:
                GeneratedAndroidWebView.WebViewClientFlutterApi.c((GeneratedAndroidWebView.WebViewClientFlutterApi.Reply) target, result);
                return;
        }
    }

    /**
     * The listener is cast and getClass is called purely for their checks: a wrong type throws
     * ClassCastException and null throws NullPointerException.
     */
    @Override // mediautil.ScaleEvent.ListenerAction
    public final void invoke(Object listener) {
        ((LoaderOptions) listener).getClass();
    }
}
