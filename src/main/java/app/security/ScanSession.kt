/*
 * Bundles one scan request with its pipeline, provider and a ReportScheduler that starts its own
 * background thread as soon as the session is built. Reports in the scheduler's pending list are
 * sent through Natives every five seconds, starting one second after construction.
 */
package app.security

import app.events.DefaultProvider
import app.events.Pipeline
import app.events.Provider2
import app.strings.StringCipher
import com.aheaditec.talsec_security.security.Natives
import java.util.LinkedList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONException

/** Scan context holding the request, the pipeline, the provider and a scheduler that sends reports. */
class ScanSession(scanRequest: ScanRequest, val listener: Pipeline,
                  signature: String?, sink: DefaultProvider, module: Module) {

    val host: Config = scanRequest
    /**
     * True when any signature is given; the signature itself goes only to the scheduler, as its
     * label.
     */
    val signed: Boolean = signature != null
    val sink: Provider2
    val poller: ReportScheduler

    init {
        this.sink = sink
        // Each new ScanSession starts another single-thread executor here.
        poller = ReportScheduler(sink, signature, module)
    }

    /** Runs a task every 5 seconds on a single-thread executor and sends reports through the native layer. */
    class ReportScheduler(source: DefaultProvider, val label: String?,
                          module: Module) {
        val pending: LinkedList<BaseReport> = LinkedList<BaseReport>()
        val source: Provider2

        init {
            this.source = source
            // First run after 1 second, then every 5 seconds; as with any ScheduledExecutorService
            // task, an exception escaping tick ends this schedule.
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
                { this.tick() },
                1, 5, TimeUnit.SECONDS
            )
        }

        private fun tick() {
            pending.forEach { result: BaseReport ->
                dispatch(
                    result
                )
            }
        }

        companion object {
            const val mode = 0

            /**
             * Runs when ReportScheduler is initialized, so the native library is loaded before any
             * dispatch call.
             */
            init {
                System.loadLibrary(StringCipher.decrypt(StringCipher.hexToBytes("D818F3F0")))
            }
        }

        /**
         * Only a JSONException from toJson is caught, which drops that report; a failed cast of
         * source or report.config propagates to the caller.
         */
        fun dispatch(report: BaseReport) {
            try {
                val provider = this.source as DefaultProvider
                val raw = report.toJson().toString()

                // Compares two fixed decoded strings; when they differ the report goes to the
                // native call, otherwise one more string is decoded, discarded, and nothing is
                // sent.
                if (StringCipher.decrypt(StringCipher.hexToBytes("C911F6F7BAD0DC")) !=
                    StringCipher.decrypt(StringCipher.hexToBytes("DF11F8E7BC"))
                ) {
                    // The second argument is picked by provider.enabled; the last is a format
                    // string filled with the report's params.value.
                    Natives.a.e(
                        raw,
                        if (provider.enabled)
                            StringCipher.decrypt(StringCipher.hexToBytes("D300EEE2A89996CB8F43B361B839F4CA634CBB134D8791DCD2F35A0D973DE3D2"))
                        else
                            StringCipher.decrypt(StringCipher.hexToBytes("D300EEE2A89996CB8F43B361B839F4CA634CBB134D8791DCD2F35A0D833DE3D2")),
                        label, String.format(StringCipher.decrypt(StringCipher.hexToBytes("E830D1BF92C7DC8A8A5FB07AA465AF9E2F5B")), (report.config as ScanRequest).params.value)
                    )
                } else {
                    StringCipher.decrypt(
                        StringCipher.hexToBytes("F73BDD")
                    )
                }
            } catch (ignored: JSONException) {
            }
        }
    }
}
