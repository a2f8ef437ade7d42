package sentrylogging

/** Sends the SDK's log events to Sentry. */
interface SentryLoggingManager {

    fun logMessage(tag: String, message: String)
}
