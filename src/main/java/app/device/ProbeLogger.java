/*
 * Formats probe messages and hands them to a TelemetryReporter together with a LogLevel and an int
 * flag code. The reporter is stored under the EventReporter type and cast back to
 * TelemetryReporter for each report call.
 */
package app.device;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class ProbeLogger {
        final EventReporter reporter;

        public ProbeLogger(@NonNull final TelemetryReporter reporter) {
                this.reporter = reporter;
        }

        public void logFailure(@NonNull final probe.ProbeType probeName,
                               @NonNull final ProbeFailure failure) {
                probe.LogLevel level = probe.LogLevel.Info;
                int flags;
                // Unavailable and unsupported probes go out as Warning with flag 3; every other
                // failure stays at Info with flag 2.
                if (failure instanceof ProbeUnavailableException || failure instanceof UnsupportedProbeException) {
                        level = probe.LogLevel.Warning;
                        flags = 3;
                } else {
                        flags = 2;
                }
                final String logMsg = String
                        .format(Locale.ROOT, "", probeName, failure.getMessage());
                ((TelemetryReporter) reporter).report(level, logMsg, flags);
        }

        public void log(@NonNull final probe.ProbeType probeName,
                        @NonNull final probe.LogLevel level,
                        @NonNull final String message,
                        final int flags) {
                final String logMsg = String
                        .format(Locale.ROOT, "", probeName, message);
                ((TelemetryReporter) reporter).report(level, logMsg, flags);
        }

        /**
         * The message is passed through unformatted, at Info level with flag 0.
         */
        public void logInfo(@NonNull final String message) {
                final int flags = 0;
                ((TelemetryReporter) reporter).report(probe.LogLevel.Info, message, flags);
        }

        /**
         * Errors are reported at Info level with flag 4, with the caller's message and the
         * throwable's own message as format arguments.
         */
        public void logError(@NonNull final String message, @NonNull final Throwable err) {
                final String logMsg = String
                        .format(Locale.ROOT, "", message, err.getMessage());
                ((TelemetryReporter) reporter).report(probe.LogLevel.Info, logMsg, 4);
        }
}
