package app.security

import android.content.Context
import app.events.DefaultProvider
import app.events.EventBuffer
import app.events.ReceiverNotifier
import app.log.DeferredCheck
import app.strings.StringCipher
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

/** Check that runs a deferred scan and reports its outcome; also offers a file matcher and a lookup matcher. */
class FileIntegrityCheck protected constructor() : BaseCheck(null, null, null) {

    override fun check(context: Context) {
        // Blocks on the deferred scan before any state below is read.
        var decision = EventBuffer.runTimed<ScanReport>(DeferredCheck(this, context, 6))

        val host = this.state as ReceiverNotifier
        // Flags are set on the sender before the callback is read, so the three getWifiState()
        // calls see that state.
        EventBuffer.setFlags(host.sender, 4)
        val sink = host.source as DefaultProvider.StateCallback
        sink.getWifiState()

        val flagged = decision.isDetected()
        // Records the detection flag even when nothing was detected, so the stored value is always
        // refreshed.
        settings2.record(CheckTypes.ScanTargets.magiskPackages, flagged)

        reportResult(StringCipher.decrypt(StringCipher.hexToBytes("C81DF7E7B7C2CD8B8C")), decision)
        // A detail is reported only when the decision carries details.
        if (decision.hasDetails()) {
            reportDetail(StringCipher.decrypt(StringCipher.hexToBytes("C81DF7E7B7C2CD8B8C")), sink.getWifiState())
        }

        if (decision.isDetected()) {
            host.dispatch(
                sink.getWifiState(),
                StringCipher.decrypt(StringCipher.hexToBytes("DE19EFFEBAD7D696"))
            )
        }
    }

    /** Returns true and records the match once a lowercased line of the file contains [pattern]. */
    fun fileContains(path: String, key: String, pattern: String): Boolean {
        try {
            // use() closes the reader on the early return and on exceptions.
            BufferedReader(FileReader(path)).use { br ->
                var line: String?
                while ((br.readLine().also { line = it }) != null) {
                    // Only the line is lowercased, so an upper-case pattern never matches.
                    if (line!!.lowercase(Locale.getDefault()).contains(pattern)) {
                        // Only the first matching line is recorded.
                        addFinding(key, pattern)
                        return true
                    }
                }
            }
        } catch (ignored: Exception) {
            // an unreadable file counts as no match
        }
        return false
    }

    /** Looks up the value for [path] and records the first candidate equal to it, ignoring case. */
    fun matchesAny(path: String, candidates: Array<String>, key: String): Boolean {
        val request = StringCipher.decrypt(StringCipher.hexToBytes("DC11EEE2A9CCC9C4")) + path
        var response: String? = null
        try {
            // A failed lookup is treated like an absent value.
            response = BackButtonClickListener.lookup(request)
        } catch (ignored: Exception) {
        }

        if (response == null) return false
        for (magiskPath in candidates) {
            // An empty candidate array returns false. Only the first equal candidate is recorded.
            if (response.equals(magiskPath, ignoreCase = true)) {
                addFinding(key, magiskPath)
                return true
            }
        }
        return false
    }

    companion object {
        const val index = 0
    }
}
