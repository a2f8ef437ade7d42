/*
 * Declares what a verification flow host provides: start, stop and cancel controls, an
 * authentication result callback, and a result stream that replays the latest identification
 * result.
 */
package app.identification

import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.AuthenticationResultResponseInternal
import com.gallaza.gallazaSdk.identificationresults.domain.models.IdentificationResultResponse
import documentconfig.IdentificationFlow
import io.reactivex.rxjava3.subjects.BehaviorSubject

interface VerificationCallbacks {

    fun onAuthenticationResult(result: AuthenticationResultResponseInternal)

    /**
     * A BehaviorSubject hands its most recent value to each new subscriber.
     */
    fun getResultFlow(): BehaviorSubject<IdentificationResultResponse>

    fun setSessionListener(it: IdentificationFlow?)

    fun onStart()

    fun stop()

    fun cancel()
}
