/*
 * Checks, with no Android or server, how statuses two reporters write into one ResultHolderImpl
 * reach the callback the handler delivers on each finish().
 */
package com.gallaza.gallazaSdk.identificationresults

import app.callbacks.IdentificationCallbacksRepository
import app.results.AutoStatusReporter
import app.results.ManualStatusReporter
import app.results.state.ResultHolderImpl
import callbacks.CallbacksHandlingUseCaseImpl
import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus
import com.gallaza.gallazaSdk.api.response.GallazaIdentificationResult
import com.gallaza.gallazaSdk.api.response.ManualIdentificationStatus
import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the host receives from the statuses the reporters set. */
class ResultRulesTest {
    @Test
    fun eachReporterSetsItsOwnStatusAndASuspectedReviewReachesTheHostAsFailed() {
        // The repository and handler share this holder, so what the reporters set is what finish()
        // sends.
        val holder = ResultHolderImpl()
        val repository = IdentificationCallbacksRepository(holder)
        val handler = CallbacksHandlingUseCaseImpl(holder)
        val received = mutableListOf<GallazaIdentificationResult>()
        handler.setCallbacksDeliveryUseCase { received += it }
        AutoStatusReporter(repository).onAutoStatus(AutoIdentificationStatus.APPROVED)
        ManualStatusReporter(repository).onManualStatus(InternalManualIdentificationStatus.WAITING)
        // The first finish delivers APPROVED with WAITING. SUSPECTED then replaces only the manual
        // status, so the second finish delivers APPROVED again, this time with FAILED.
        handler.finish()
        ManualStatusReporter(repository).onManualStatus(InternalManualIdentificationStatus.SUSPECTED)
        handler.finish()
        assertEquals(listOf(AutoIdentificationStatus.APPROVED, AutoIdentificationStatus.APPROVED), received.map { it.autoIdentificationStatus })
        assertEquals(listOf(ManualIdentificationStatus.WAITING, ManualIdentificationStatus.FAILED), received.map { it.manualIdentificationStatus })
    }
}
