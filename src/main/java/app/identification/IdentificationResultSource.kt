/*
 * Declares the start, stop and session hooks of a source that publishes mapped manual
 * identification results.
 */
package app.identification

import com.gallaza.gallazaSdk.identificationresults.domain.models.ManualIdentificationMappedResult
import userdetails.IdentificationUserDetailsService
import io.reactivex.rxjava3.subjects.PublishSubject

internal interface IdentificationResultSource {
    fun onStop()
    fun setSession(session: IdentificationUserDetailsService)
    /**
     * A PublishSubject does not replay, so subscribers get only results emitted after they
     * subscribe.
     */
    fun getResults(): PublishSubject<ManualIdentificationMappedResult>
    fun emitEmpty()
    fun onStart()
}
