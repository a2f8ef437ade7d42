/*
 * Runs one of nineteen preset calls: the integer action picks a static helper, and the stored
 * receiver and argument are cast to that helper's parameter types and passed in. The three values
 * are fixed at construction, so the same instance repeats the same call each time run executes.
 * Branches 0 to 17 are explicit, and every other value, negative ones included, goes to the
 * identification-result branch.
 */
package app.audio

import callbacks.Callback
import osinfo.OsInfo
import tokens.Token
import session.Session
import androidx.media3.ui.PlayerView
import androidx.room.MultiInstanceInvalidationClient
import app.camerasession.state.CameraSessionResult
import app.country.Country
import app.country2.CountrySelectionFragment
import app.sydevio.SydeVioFragment
import identification.ManualIdentificationResultsUIViewModel
import identification.results.ManualWaitingFragment
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.sentry.ShutdownHookIntegration
import io.sentry.cache.i
import io.sentry.n0
import tracking.Tracker
import net.talriria.android.idlive.face.camera.detection.controller.BaseFaceDetectionCameraController
import security.keys.KeyStoreHelper
import audioformat.AudioParams
import playback.AudioTrackHelper
import playback.ErrorNotifier
import listing.ListSetter
import android.app.Activity
import android.graphics.Bitmap
import android.media.AudioTrack
import java.util.concurrent.CountDownLatch

/**
 * receiver and argument are untyped. Their runtime types must match what the chosen branch casts
 * them to, or run throws on the cast. A null fails any of these casts because every target type is
 * non-null.
 */
class DispatchRunnable(val receiver: Any?, val argument: Any?, val action: Int) :
    Runnable {
    override fun run() {
        when (action) {
            0 -> QuestionnaireFragment.Item.handle(receiver as QuestionnaireFragment.Item, argument as Callback)
            1 -> EventDispatcher.dispatch(receiver as Keywords.EventSource, argument as Keywords.EventCallback)
            2 -> {
                // Action 2 unpacks the entry so the OsInfo argument receives its key and value as
                // two separate parameters.
                val entry = receiver as OsInfo.Entry
                (argument as OsInfo).report(entry.key, entry.value)
            }

            3 -> Session.Holder.handle(receiver as Session.Holder, argument as String)
            4 -> PlayerView.a(receiver as PlayerView, argument as Bitmap)
            // Action 5 spreads the string array into the vararg parameter, so each element is
            // passed individually.
            5 -> (receiver as MultiInstanceInvalidationClient).e().i(*(argument as Array<String>))
            6 -> ErrorNotifier.Holder.handle(receiver as ErrorNotifier.Holder, argument as Exception)
            7 -> AudioTrackHelper.setup(receiver as AudioTrack, argument as AudioParams)
            8 -> ListSetter.setItems(receiver as ListSetter, argument as List<*>)
            9 -> KeyStoreHelper.setKeys(receiver as KeyStoreHelper, argument as List<*>)
            10 -> Tracker.track(receiver as Tracker, argument as Token)
            11 -> CountrySelectionFragment.selectCountry(receiver as CountrySelectionFragment, argument as Country)
            // Here the roles swap: the receiver is the image result and the argument is the
            // fragment.
            12 -> SydeVioFragment.layoutDocumentPreview(receiver as CameraSessionResult.ImageResult, argument as SydeVioFragment)
            13 -> FlutterFirebaseFirestorePlugin.K(receiver as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, argument as GeneratedAndroidFirebaseFirestore.Result<Void>)
            14 -> ShutdownHookIntegration.a(receiver as ShutdownHookIntegration, argument as n0)
            15 -> io.sentry.android.core.c_2.a(receiver as io.sentry.android.core.c_2, argument as Activity)
            16 -> i.h(receiver as i, argument as io.sentry.protocol.c_2)
            17 -> BaseFaceDetectionCameraController.t(receiver as BaseFaceDetectionCameraController, argument as CountDownLatch)
            else -> ManualWaitingFragment.handleIdentificationResult(receiver as ManualIdentificationResultsUIViewModel, argument as ManualWaitingFragment)
        }
    }
}
