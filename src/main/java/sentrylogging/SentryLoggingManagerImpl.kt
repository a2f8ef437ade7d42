package sentrylogging

import io.sentry.Sentry

/** Each event goes to Sentry as a message named by its tag. */
class SentryLoggingManagerImpl : SentryLoggingManager {

    override fun logMessage(tag: String, message: String) {
        Sentry.captureMessage("$tag: $message")
    }
}
