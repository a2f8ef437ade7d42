/*
 * Single-method callback that receives an automatic identification status update.
 */
package app.results

import com.gallaza.gallazaSdk.api.response.AutoIdentificationStatus

fun interface AutoStatusListener {
    fun onAutoStatus(internalAutoIdentificationStatus: AutoIdentificationStatus)
}
