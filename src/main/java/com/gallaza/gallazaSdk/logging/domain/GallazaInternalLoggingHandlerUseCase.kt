/*
 * Sends each SDK event to Sentry, to the shared LogRegistry and to an optional host-supplied
 * GallazaLoggingHandlerUseCase. Settings and partner info arrive through setters after
 * construction. Every logEvent reads them to pick the user identifier sent to Sentry and to the
 * host callback, and that identifier is empty until they are set. logEvent also updates
 * lastOpenedFragment on onResume messages.
 */
package com.gallaza.gallazaSdk.logging.domain

import sentrylogging.SentryLoggingManager
import sentrylogging.SentryLoggingManagerImpl

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingHandlerUseCase
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo

import retrofit2.HttpException

import io.sentry.Sentry
import io.sentry.protocol.User

/**
 * The two logging collaborators are fixed at construction, while the three nullable fields start
 * empty unless they are passed in.
 */
open class GallazaInternalLoggingHandlerUseCase(
    private val gallazaSentryLoggingManager: SentryLoggingManager,
    private val gallazaLoggingHandlerUseCase: GallazaLoggingHandlerUseCase?,
    private var gallazaSettings: GallazaSettingsV2? = null,
    private var partnerInfo: PartnerInfo? = null,
    private var lastOpenedFragment: String? = null,
) {

    fun getLastOpenedFragment(): String? {
        return lastOpenedFragment
    }

    fun setLastOpenedFragment(lastOpenedFragment: String?) {
        this.lastOpenedFragment = lastOpenedFragment
    }

    fun setGallazaSettings(gallazaSettings: GallazaSettingsV2) {
        this.gallazaSettings = gallazaSettings
    }

    fun setPartnerInfo(partnerInfo: PartnerInfo) {
        this.partnerInfo = partnerInfo
    }

    // Flows that are not face authentication are identified by the scan reference, the rest by the auth token.
    private fun getUserToken(): String {
        // With no settings yet, the initialization is null and the auth-token branch is taken, so
        // the result is empty text.
        val faceAuthenticationInitialization = gallazaSettings?.faceAuthenticationInitialization
        return if (faceAuthenticationInitialization != null && !faceAuthenticationInitialization.isFaceAuthentication()) {
            partnerInfo?.scanRef ?: ""
        } else {
            gallazaSettings?.authToken ?: ""
        }
    }

    fun logEvent(event: String, message: String, exception: Throwable? = null) {
        // Example: event "DocumentsFragment" with message "onResume" stores "DocumentsFragment
        // onResume - last onDestroy", while events containing Splash never overwrite it.
        if (message.contains("onResume") && !event.contains("Splash")) {
            lastOpenedFragment = "$event $message - last onDestroy"
        }
        val user = User()
        user.id = getUserToken()
        Sentry.setUser(user)
        if (exception != null) {
            // The cast requires the injected manager to be a SentryLoggingManagerImpl, and any
            // other implementation makes it throw ClassCastException.
            val sentryLoggingManager = gallazaSentryLoggingManager as SentryLoggingManagerImpl
            // HTTP failures also log their status message under the error tag before the exception
            // is captured.
            if (exception is HttpException) {
                sentryLoggingManager.logMessage(
                    GallazaLoggingTypeEnum.ERROREVENT.tag,
                    exception.message()
                )
            }

            Sentry.captureException(exception)
        } else {
            (gallazaSentryLoggingManager as SentryLoggingManagerImpl).logMessage(event, message)
        }

        // Both error events and plain events reach the registry and the host callback.
        LogRegistry.InstanceProvider.getInstance().addEntry(event, message)

        gallazaLoggingHandlerUseCase?.logEvent(event, message, getUserToken())
    }

}
