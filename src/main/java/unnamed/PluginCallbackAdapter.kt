/*
 * Routes callbacks from many plugin and platform interfaces to static helpers, so one class can
 * stand in for many small listener objects. Each instance holds a target and an integer kind, and
 * every override casts the target to the type its branch expects. It then passes the target, with
 * the callback's arguments, to a helper on that type. The methods onMessage, reply, resolve and
 * onComplete branch on kind, while the others ignore kind and always use a single target type. An
 * instance works only through interfaces whose branch matches its kind and target; any other
 * pairing throws a ClassCastException when the callback fires.
 */
package unnamed

import android.webkit.JsResult

import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.credentials.playservices.HiddenActivity

import callbacks.NoOpCallbackProvider

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import futures.FutureAdapter

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseMultiFactor
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.googlesignin.GoogleSignInPlugin
import io.flutter.plugins.googlesignin.Messages
import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApi
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import io.intercom.android.sdk.UnreadConversationCountListener
import io.sentry.android.replay.capture.w_2
import io.sentry.p_2

import items.HasItemKeysRepeatableContainer

import listeners.ValueListener

import loaders.LoaderFutures

import sources.LoadRequest

import tasks.TaskSource

/**
 * Both values are fixed at construction: kind picks the branch inside the switching methods, and
 * target must be an instance of the type that branch casts to.
 */
class PluginCallbackAdapter(
	@JvmField val target: Any?,
	@JvmField val kind: Int,
) : BasicMessageChannel.MessageHandler<Any?>, FutureAdapter.Resolver, DoubleFunction, OnFailureListener,
	NoOpCallbackProvider.ConstraintListener, OnCompleteListener<Any?>, BasicMessageChannel.Reply<Any?>,
	GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply<Any?>, GeneratedAndroidWebView.InstanceManagerHostApi,
	UnreadConversationCountListener, ValueListener {
	override fun onMessage(
		o: Any?,
		reply: BasicMessageChannel.Reply<Any?>
	) {
		// Any kind not listed here, for example 20, falls to the else branch and has its target
		// treated as a WebSettingsHostApi.
		when (kind) {
			// Kind 0 expects the message to be a list whose first element is a Boolean; an empty
			// list throws an IndexOutOfBoundsException, and a non-Boolean element throws a
			// ClassCastException. The raw reply is wrapped in a ReplyCallback before being passed
			// on.
			0 -> (target as BooleanMessageApi)
				.onValue(BooleanMessageApi.Setup.ReplyCallback(reply), (o as List<*>)[0] as Boolean)
			9 -> GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi.m(
				target as GeneratedAndroidFirebaseAuth.FirebaseAuthUserHostApi, o, reply)
			10 -> GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi.b(
				target as GeneratedAndroidFirebaseAuth.MultiFactorTotpSecretHostApi, o, reply)
			11 -> GeneratedAndroidFirebaseCore.FirebaseCoreHostApi.d(
				target as GeneratedAndroidFirebaseCore.FirebaseCoreHostApi, o, reply)
			13 -> Messages.GoogleSignInApi.d(target as Messages.GoogleSignInApi, o, reply)
			14 -> io.flutter.plugins.localauth.Messages.LocalAuthApi.c(
				target as io.flutter.plugins.localauth.Messages.LocalAuthApi, o, reply)
			15 -> io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi.a(
				target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi, o, reply)
			16 -> SharedPreferencesAsyncApi.Companion.a(target as SharedPreferencesAsyncApi, o, reply)
			17 -> io.flutter.plugins.urllauncher.Messages.UrlLauncherApi.b(
				target as io.flutter.plugins.urllauncher.Messages.UrlLauncherApi, o, reply)
			18 -> io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi.b(
				target as io.flutter.plugins.videoplayer.Messages.AndroidVideoPlayerApi, o, reply)
			19 -> GeneratedAndroidWebView.FlutterAssetManagerHostApi.b(
				target as GeneratedAndroidWebView.FlutterAssetManagerHostApi, o, reply)
			22 -> GeneratedAndroidWebView.WebChromeClientHostApi.e(
				target as GeneratedAndroidWebView.WebChromeClientHostApi, o, reply)
			else -> GeneratedAndroidWebView.WebSettingsHostApi.g(
				target as GeneratedAndroidWebView.WebSettingsHostApi, o, reply)
		}
	}

	override fun invoke(o: Any?) {
		// Only verifies that the argument is a non-null HasItemKeysRepeatableContainer.
		o as HasItemKeysRepeatableContainer
	}

	/**
	 * Ignores kind and always treats the target as a WebViewFlutterPlugin.
	 */
	override fun clear() {
		val plugin = target as WebViewFlutterPlugin
		WebViewFlutterPlugin.b(plugin)
	}

	@Suppress("UNCHECKED_CAST")
	override fun reply(o: Any?) {
		// Kinds 20, 21 and 24 each select a Flutter API reply target; any other kind takes the
		// target as a JsResult and the value as a nullable Void.
		when (kind) {
			20 -> GeneratedAndroidWebView.JavaScriptChannelFlutterApi.a(
				target as GeneratedAndroidWebView.JavaScriptChannelFlutterApi.Reply<Void>, o)
			21 -> GeneratedAndroidWebView.WebChromeClientFlutterApi.h(
				target as GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply<Void>, o)
			24 -> GeneratedAndroidWebView.WebViewClientFlutterApi.h(
				target as GeneratedAndroidWebView.WebViewClientFlutterApi.Reply<Void>, o)
			else -> WebChromeClientHostApiImpl.WebChromeClientImpl.g(target as JsResult, o as Void?)
		}
	}

	/**
	 * Kind 2 resolves through a TaskSource target; every other kind takes the target as a
	 * LoadRequest.
	 */
	override fun resolve(completer: FutureAdapter.Completer): Any? =
		when (kind) {
			2 -> TaskSource.resolve(target as TaskSource, completer)
			else -> LoaderFutures.resolve(target as LoadRequest, completer)
		}

	/**
	 * Rgb.e receives the target and the input value, and its result is returned unchanged.
	 */
	override fun invoke(double: Double): Double = Rgb.e(target as Rgb, double)

	override fun accept(p: p_2) {
		w_2.y(target as w_2, p)
	}

	/**
	 * The target is cast as nullable, so with a null target the count is dropped instead of
	 * throwing.
	 */
	override fun onCountUpdate(i: Int) {
		(target as EventChannel.EventSink?)?.success(i)
	}

	override fun onFailure(e: Exception) {
		HiddenActivity.c(target as HiddenActivity, e)
	}

	/**
	 * Kind 8 passes the task to a Result target; any other kind passes it to a
	 * GoogleSignInPlugin.Delegate.
	 */
	override fun onComplete(task: Task<Any?>) {
		when (kind) {
			8 -> FlutterFirebaseMultiFactor.h(target as GeneratedAndroidFirebaseAuth.Result<*>, task)
			else -> GoogleSignInPlugin.Delegate.j(target as GoogleSignInPlugin.Delegate, task)
		}
	}
}
