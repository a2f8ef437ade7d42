/*
 * Callback object that implements many unrelated interfaces and whose only field is kind.
 * Constructor lookup, bundle parsing and message replies switch on kind, and the remaining methods
 * ignore it. A kind that matches none of a method's cases takes that method's default branch, so
 * the creator must choose the kind that fits the interface the object will be used through.
 */
package app.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import app.bridge.LoaderOptions;

import bundles.ListValue;
import bundles.StateValue;

import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;
import io.flutter.plugins.webviewflutter.WebChromeClientFlutterApiImpl;
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl;
import io.flutter.plugins.webviewflutter.WebViewClientFlutterApiImpl;
import io.flutter.plugins.webviewflutter.WebViewClientHostApiImpl;
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin;
import io.intercom.android.sdk.utilities.commons.TimeProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

public final class FlutterPluginCallbacks implements functional.Transform, mediautil.ScaleEvent.FlagsListener, extractors.ExtractorRegistry.LibraryLoader.ConstructorProvider, bundles.BundleValue.Factory, sessions.SessionManager.ReleaseCallback, legacyextractors.ExtractorCatalog.ModuleLoader.ConstructorSource, versions.VersionComponent.VersionReader, construction.InstanceFactory, GeneratedAndroidWebView.GeolocationPermissionsCallbackFlutterApi.Reply, GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply, GeneratedAndroidWebView.WebViewFlutterApi.Reply, GeneratedAndroidWebView.WebViewClientFlutterApi.Reply, GeneratedAndroidWebView.JavaObjectFlutterApi.Reply, TimeProvider, io.sentry.android.core.util.a_2.a_3 {
    /**
     * Cases in use: 2 for constructor lookup; 3, 4 and 7 for bundle parsing; 14 to 17 for replies.
     * Each method's default branch covers every other value.
     */
    public final int kind;

    public FlutterPluginCallbacks(int kind) {
        this.kind = kind;
    }

    @Override // extractors.ExtractorRegistry.LibraryLoader.ConstructorProvider, legacyextractors.ExtractorCatalog.ModuleLoader.ConstructorSource
    public final Constructor getExtractorConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.kind) {
            case 2:
                int i = extractors.ExtractorRegistry.defaultFlags;
                // Because the classes are named only by string, this compiles without them, and a
                // missing class throws ClassNotFoundException to the caller; Boolean.TRUE.equals
                // makes a null or non-true result return null instead of a constructor.
                if (!Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable", new Class[0]).invoke(null))) {
                    return null;
                }
                // The FLAC extractor is found by its constructor taking one int, whereas the
                // default branch asks for a no-argument constructor.
                return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(extractors.ContainerExtractor.class).getConstructor(int.class);
            default:
                int i2 = legacyextractors.ExtractorCatalog.defaultFlags;
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(legacyextractors.Component.class).getConstructor();
        }
    }

    @Override // functional.Transform
    public final Object apply(Object input) {
        List characteristics = (List) input;
        androidx.camera.core.q_2.c_2 defaults = androidx.camera.core.q_2.w;
        return null;
    }

    @Override // mediautil.ScaleEvent.FlagsListener
    public final void notifyFlags(Object listener, mediacommon.EventFlags eventFlags) {
        LoaderOptions loaderOptions = (LoaderOptions) listener;
    }

    @Override // io.intercom.android.sdk.utilities.commons.TimeProvider
    public final long currentTimeMillis() {
        // Wall-clock time, so values can jump if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override // io.sentry.android.core.util.a_2.a_3
    public final Object d(Context context) {
        int i = io.sentry.android.core.B_2.g;
        // Any Throwable, including a package that cannot be found, yields null instead of
        // propagating.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override // bundles.BundleValue.Factory
    public final bundles.BundleValue parseBundle(Bundle bundle) {
        // Kinds 3, 4 and 7 each pick their own parser; any other kind parses the bundle as a
        // FormatValue.
        switch (this.kind) {
            case 3:
                return StateValue.fromBundle(bundle);
            case 4:
                return ListValue.Entry.fromBundle(bundle);
            case 7:
                return selection.SelectionValue.fromBundle(bundle);
            default:
                return formats.FormatValue.fromBundle(bundle);
        }
    }

    @Override // sessions.SessionManager.ReleaseCallback
    public final void release() {
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.Reply
    public final void reply(Object result) {
        // Each case casts result to Void, so null passes and a non-null value of any other type
        // throws ClassCastException.
        switch (this.kind) {
            case 14:
                WebChromeClientFlutterApiImpl.l((Void) result);
                return;
            case 15:
                WebChromeClientHostApiImpl.WebChromeClientImpl.b((Void) result);
                return;
            case 16:
                WebViewClientFlutterApiImpl.o((Void) result);
                return;
            case 17:
                WebViewClientHostApiImpl.WebViewClientCompatImpl.f((Void) result);
                return;
            default:
                WebViewFlutterPlugin.c((Void) result);
                return;
        }
    }

    @Override // construction.InstanceFactory
    public final Object createConcurrentMap() {
        // A new sorted concurrent map is created on each call, so nothing is shared between
        // callers.
        return new ConcurrentSkipListMap<>();
    }

    @Override // versions.VersionComponent.VersionReader
    public final String getMinSdkVersion(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo gives an empty string instead of null; otherwise minSdkVersion is
        // returned as decimal text, for example 21 as "21".
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }
}
