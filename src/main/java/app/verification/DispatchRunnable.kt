/*
 * Defers one call as a Runnable: type picks the target method, and receiver and arg are cast to
 * what that method takes. The casts are checked only when run executes, so a wrong pairing fails
 * then, on whichever thread runs it. Codes 0 to 22 each have a branch, and any other code goes to
 * the identification results handler.
 */
package app.verification

import F2.m_2
import F2.n_2
import G2.l_2
import O.H_2
import W.o_2
import android.view.View
import androidx.camera.core.C_2
import identification.results2.IdentificationResultsViewModel
import com.appsflyer.internal.AFi1kSDK
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import documentconfig.IdentificationFlow
import h9.F_2
import h9.t_2
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.android.core.internal.util.q_2
import n4.y_2
import o4.c_2
import o9.j
import zf.ILogger

class DispatchRunnable(
    val receiver: Any?,
    val arg: Any?,
    val type: Int,
) : Runnable {
    override fun run() {
        // Casts ending in ? pass null on to the target, while branches 0, 4 and 5 cast to non-null
        // types and fail on null.
        when (type) {
            // Calls finishDocument directly, skipping the session check and 300 ms delay that
            // onDocument applies.
            0 -> (receiver as DocumentSubmitter).finishDocument(arg as IdentificationFlow)
            1 -> H_2.a(receiver as H_2?, arg as String?)
            2 -> o_2.f(receiver as o_2?, arg as C_2?)
            3 -> m_2.a_2.e(receiver as m_2.a_2?, arg as n_2.a_2?)
            4 -> {
                // Here arg is the target: a and b are read from the receiver and passed to its T.
                val pending = receiver as l_2.a_2
                (arg as l_2).T(pending.a, pending.b)
            }
            5 -> {
                // These casts run before the throw, so values of the wrong type fail with a cast
                // error instead.
                receiver as M3.m_2
                arg as String
                // This path always fails with a NullPointerException
                throw NullPointerException()
            }
            6 -> androidx.window.layout.adapter.sidecar.b_2.b_3.a(
                receiver as androidx.window.layout.adapter.sidecar.b_2.b_3?,
                arg as g4.n_2?
            )
            7 -> c_2.a(receiver as c_2?, arg as y_2?)
            // Receiver is a list here, passed first, ahead of the s4.g_2 instance.
            8 -> s4.g_2.a(receiver as List<*>?, arg as s4.g_2?)
            9 -> AFi1kSDK.e(receiver as AFi1kSDK?, arg as Runnable?)
            10 -> z6.l_2.a_2.b(receiver as z6.l_2.a_2?, arg as A6.e_2?)
            11 -> t_2.b(receiver as t_2?, arg as F_2?)
            12 -> j.a(receiver as j?, arg as Runnable?)
            13 -> FirebaseMessaging.g(receiver as FirebaseMessaging?, arg as TaskCompletionSource<*>?)
            14 -> FlutterFirebaseAnalyticsPlugin.g(receiver as FlutterFirebaseAnalyticsPlugin?, arg as TaskCompletionSource<*>?)
            // Receiver and arg are the Firestore app and result types nested in
            // GeneratedAndroidFirebaseFirestore.
            15 -> FlutterFirebaseFirestorePlugin.A(
                receiver as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?,
                arg as GeneratedAndroidFirebaseFirestore.Result<*>?
            )
            16 -> FlutterFirebaseMessagingPlugin.i(receiver as M8.g_2?, arg as TaskCompletionSource<*>?)
            // Receiver is a map here, not a plugin instance, and is passed along with the task
            // source.
            17 -> FlutterFirebaseMessagingPlugin.n(receiver as Map<*, *>?, arg as TaskCompletionSource<*>?)
            18 -> HelpCenterWebViewInterface.b(receiver as HelpCenterWebViewInterface?, arg as Map<*, *>?)
            19 -> OverlayPresenter.a(receiver as OverlayPresenter?, arg as View?)
            20 -> q_2.a(receiver as q_2?, arg as ILogger?)
            21 -> io.sentry.android.ndk.b_2.j(receiver as io.sentry.android.ndk.b_2?, arg as io.sentry.c_2?)
            22 -> io.sentry.cache.i.r(receiver as io.sentry.cache.i?, arg as String?)
            else -> IdentificationResultsViewModel.handleAuthenticationResult(
                receiver as IdentificationResultsViewModel?,
                arg as AuthenticationResultResponseInternal?
            )
        }
    }
}
