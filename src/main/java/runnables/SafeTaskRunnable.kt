/*
 * Lets many unrelated deferred actions be posted as one Runnable type by pairing a target with a
 * kind number; run casts the target to the type that kind expects and triggers its action. Most
 * kinds make a single call on or with the target, while kind 11 computes and publishes a result
 * itself. A target of the wrong type for its kind fails the cast with ClassCastException when run,
 * before any action starts.
 */
package runnables

import app.audio.AudioSink
import app.gallaza.flow2.GallazaErrorHandler2
import app.init.AppInfo
import app.log.LogStream
import app.questionnaire.ui.QuestionnaireAdapter
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1nSDK
import com.appsflyer.internal.AFi1hSDK
import controllers.StateController
import events.Event
import liveness.LivenessDialogPresenter
import sync.Synchronizer

// Runs one of several deferred actions on the target, chosen by kind.
class SafeTaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as androidx.camera.core.w_2
                target.h()
                Unit
            }
            1 -> {
                val target = target as LogStream
                target.close()
                Unit
            }
            2 -> {
                val target = target as AudioSink
                AudioSink.process(target)
                Unit
            }
            3 -> {
                val target = target as AppInfo
                target.refresh()
                Unit
            }
            4 -> {
                val target = target as AFd1nSDK
                AFb1vSDK.e(target)
                Unit
            }
            5 -> {
                val target = target as AFi1hSDK
                AFi1hSDK.a(target)
                Unit
            }
            6 -> {
                val target = target as Synchronizer.Task
                target.execute()
                Unit
            }
            8 -> {
                val target = target as StateController
                StateController.flushPending(target)
                Unit
            }
            9 -> {
                val target = target as LivenessDialogPresenter
                LivenessDialogPresenter.startLiveness(target)
                Unit
            }
            10 -> {
                val target = target as io.sentry.android.core.o_2
                target.f(null, true)
                Unit
            }
            11 -> {
                val questionnaire = target as QuestionnaireAdapter
                val validity = questionnaire.validity
                val map = questionnaire.validityByKey
                // Valid only when no entry maps to false, so an empty map counts as valid; for
                // example {a=true, b=false} publishes Event(false).
                val allValid = !map.containsValue(false)
                validity.setValue(Event(allValid))
                Unit
            }
            else -> {
                // Any kind not matched above, such as 12 or a negative number, lands here and
                // needs a GallazaErrorHandler2 target.
                val target = target as GallazaErrorHandler2
                GallazaErrorHandler2.notifyViewModel(target)
                Unit
            }
        }
    }
}
