/*
 * Fun-interface callback that receives manual identification status updates; ManualStatusReporter
 * implements it.
 */
package app.results

import com.gallaza.gallazaSdk.identificationresults.data.models.InternalManualIdentificationStatus

fun interface ManualStatusListener {
    fun onManualStatus(internalManualIdentificationStatus: InternalManualIdentificationStatus)
}
