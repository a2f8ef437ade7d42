package com.gallaza.gallazaSdk.api

import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus

/**
 * The host's handler for results while the SDK is still open: it may show its own waiting screen
 * when the flow finishes, and receives the identification status.
 */
interface GallazaInProcessIdentificationResultsHandler {
    fun onDestroy()

    fun onGallazaFlowFinished(gallazaFlowSettings: GallazaFlowSettings): CustomWaitingFragment

    fun onIdentificationStatusReceived(gallazaIdentificationResultStatus: GallazaIdentificationResultStatus)
}
