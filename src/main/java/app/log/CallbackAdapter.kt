/*
 * One class implements many single-method callback interfaces, holding two untyped slots, first
 * and second, plus an integer kind. Each interface method casts the slots to what that callback
 * needs and forwards them, with the call's own argument, to a target. Only onCancelRequested,
 * invoke and onComplete branch on kind; the others ignore it. A mismatch between the use and the
 * slot types throws ClassCastException when the callback fires.
 */
package app.log

import android.content.Context

import com.aheaditec.talsec_security.security.Natives
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import app.analytics.PlaybackEventListener
import app.auth.AuthUserRef
import app.completion.TaskForwarder
import app.concurrent.FutureBridge
import app.coroutines.PendingResult
import app.functions.CallableHandler
import app.futures.FutureBinding
import app.listeners.ListenerList
import app.media.ListenerGroup
import app.player.PlayerListener
import app.security.CaptureDecision
import app.security.ResultRecord
import app.security.TimedProbeTask
import app.selection.Selector
import app.strings.StringCipher
import app.sync.Guard
import app.tasks.TaskRunner
import app.tracks.TrackData
import app.tracks.TrackGroupData
import app.transport.MapRecorder
import app.video.VideoDimensions

import io.flutter.plugin.common.EventChannel
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.firestore.streamhandler.LoadBundleStreamHandler

import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

public class CallbackAdapter : FutureBridge.Resolver, ListenerGroup.Event, Selector.Info.Factory, TaskRunner.Job,
    Guard.Section, ListenerList.Event, Continuation<Any?, Any?>, OnCompleteListener<Any?>, OnFailureListener,
    io.sentry.util.f_2.a_2 {

    @JvmField
    val kind: Int

    @JvmField
    final val first: Any?

    @JvmField
    final val second: Any?

    public constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    public override fun accept(v: Any?) {
        // The hint argument is passed to the same target, after the values from first and second.
        io.sentry.B_2.e(this.first as io.sentry.B_2, this.second as File, v as io.sentry.hints.k_2)
    }

    /**
     * Kind 0 stores the signal in the AtomicReference in first and returns a label from second:
     * for example, "upload" gives "upload-cancellation". Any other kind binds the pending result,
     * second and the signal, then returns second unchanged.
     */
    public override fun onCancelRequested(cancellationSignal: FutureBridge.Completion): Any? {
        when (this.kind) {
            0 -> {
                (this.first as AtomicReference<Any?>).set(cancellationSignal)
                return (this.second as String) + "-cancellation"
            }
            else -> {
                FutureBinding.bind(this.first as PendingResult, this.second, cancellationSignal)
                return this.second
            }
        }
    }

    public override fun pickPartitions(partitionCount: Int, config: TrackGroupData, columns: IntArray): List<Any?> {
        // The parameters and int array from the slots are passed ahead of the call's own
        // arguments.
        return Selector.buildPartitions(this.first as Selector.Parameters, this.second as IntArray, partitionCount, config, columns)
    }

    public override fun execute(): Any? {
        // The map is recorded into the recorder, and the job yields null as its result.
        MapRecorder.record(this.first as MapRecorder, this.second as Map<*, *>)
        return null
    }

    public override fun invoke(p1: Any?) {
        // Kinds 1, 3, 4 and 9 to 12 only cast the listener, so a wrong listener type still throws.
        // Kind 2 delivers track data. Every other kind, including 5 to 8 and 13 and up, reports a
        // video size change taken from second.
        when (this.kind) {
            // these events need no work from the listener
            1 -> {
                p1 as PlaybackEventListener
            }
            2 -> {
                val data = this.second as TrackData
                (p1 as PlaybackEventListener).onTrackData(data)
            }
            3 -> {
                p1 as PlaybackEventListener
            }
            4 -> {
                p1 as PlaybackEventListener
            }
            9 -> {
                p1 as PlayerListener
            }
            10 -> {
                p1 as PlayerListener
            }
            11 -> {
                p1 as PlayerListener
            }
            12 -> {
                p1 as PlayerListener
            }
            else -> {
                val size = this.second as VideoDimensions
                (p1 as PlayerListener).onVideoSizeChanged(size)
            }
        }
    }

    public override fun onComplete(t_2: Task<Any?>) {
        when (this.kind) {
            // Kind 15 forwards the finished task with the callback in second. Any other kind hands
            // it to the auth user target with the result in second.
            15 -> TaskForwarder.forward((this.first as TaskForwarder), (this.second as (Task<*>) -> Unit), t_2)
            else -> FlutterFirebaseAuthUser.v((this.first as AuthUserRef), (this.second as GeneratedAndroidFirebaseAuth.Result<*>), t_2)
        }
    }

    public override fun onFailure(p0: Exception) {
        LoadBundleStreamHandler.a((this.first as LoadBundleStreamHandler), (this.second as EventChannel.EventSink), p0)
    }

    /**
     * Decides whether the source in the task config is trusted. A null source is first replaced by
     * a fixed default. The source is trusted if it starts with either of two fixed prefixes or
     * with any configured prefix. An untrusted source is reported, and the trust flag is stored
     * under PREFIX_MATCH.
     */
    public override fun run(): CaptureDecision {
        val task = this.first as TimedProbeTask
        val context = this.second as Context
        val config = task.config
        val source = config.source ?: StringCipher.decrypt(StringCipher.hexToBytes("DA10F8"))
        val startsWithFirst = source.startsWith(StringCipher.decrypt(StringCipher.hexToBytes("D81BF7BCBACDDD96915FB23DB772FBDA6346B9")))
        val startsWithSecond = source.startsWith(StringCipher.decrypt(StringCipher.hexToBytes("D81BF7BCB3D6D8939B5FF872B167F8DF7843BB11")))
        val prefixes = config.trustedPrefixes
        var nativeCheckPassed = false
        var matchesPrefix = false
        for (prefix in prefixes) {
            // The loop uses or instead of stopping early, so it checks every prefix; an empty list
            // leaves matchesPrefix false.
            matchesPrefix = matchesPrefix or source.startsWith(prefix)
        }
        val trusted = startsWithSecond || startsWithFirst || matchesPrefix
        if (!trusted) {
            task.report(StringCipher.decrypt(StringCipher.hexToBytes("CE1AF5F4BDCADA8D9F5A9F7DB263F4D26649AA0C51C7A1DCCAAE4D04")), source)
        }
        task.results.put(ResultRecord.Key.PREFIX_MATCH, trusted)
        // The native check runs whatever the prefix result was; a null return counts as passing,
        // and a non-null one is reported.
        val nativeResult = Natives.a.g(context, prefixes)
        if (nativeResult != null) {
            task.report(StringCipher.decrypt(StringCipher.hexToBytes("CE1AF5F4BDCADA8D9F5A9F7DB263F4D26649AA0C51C7A1DCCAAE4D04A93DF1CCCD11")), nativeResult)
        } else {
            nativeCheckPassed = true
        }
        // The third flag is always true. For example, a configured-prefix match with a non-null
        // native result gives (true, false, true).
        return CaptureDecision(trusted, nativeCheckPassed, true)
    }

    public override fun then(task: Task<Any?>): Any? {
        // Whatever complete returns, using the map in second, becomes the continuation's result.
        return CallableHandler.complete((this.first as CallableHandler), (this.second as HashMap<*, *>), task)
    }
}
