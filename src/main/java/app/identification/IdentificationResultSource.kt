package app.identification

import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import userdetails.IdentificationUserDetailsService

/**
 * Supplies manual identification results and takes part in start and stop.
 */
internal interface IdentificationResultSource {
    fun onStop()
    fun setSession(session: IdentificationUserDetailsService)
    fun getResults(): xf.a_2<ManualIdentificationMappedResult>
    fun emitEmpty()
    fun onStart()
}
