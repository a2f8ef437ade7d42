/*
 * Polls the server for NFC reading key values until a final answer arrives. Each round defers a
 * fresh getNFCKeyValues call wrapped in retryObservable(5L). repeatWhen then resubscribes 3
 * seconds after each completion, using TimeoutMapper. takeUntil with StatusPollingFilter passes
 * every response on and completes after the first one that is not Processing, or once the user is
 * reported inactive. For example, the responses Processing, Processing and then another status
 * give three emissions and two waits before completion.
 */
package app.nfc

import app.retry.retryObservable
import userdetails.StoreUserDetails
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.internal.operators.observable.ObservableDefer
import io.reactivex.rxjava3.internal.operators.observable.ObservableRepeatWhen
import io.reactivex.rxjava3.internal.operators.observable.ObservableTakeUntilPredicate

class NfcKeyValuesRepository(
    private val apiService: APIService,
    internal val storeUserDetails: StoreUserDetails,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase
) : NfcKeyValuesSource {

    override fun observeKeyValues(authToken: String): Observable<NFCReadingKeyValuesModelDTO> {
        // Runs once when the stream is built, not once per polling round.
        loggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - nfc/init")
        
        // StatusPollingFilter's result is cast to Boolean.
        return ObservableTakeUntilPredicate<NFCReadingKeyValuesModelDTO>(
            ObservableRepeatWhen(ObservableDefer { requestKeyValues(this, authToken) }, { TimeoutMapper(it) as ObservableSource<*> }),
            { StatusPollingFilter(this)(it) as Boolean }
        )
    }

    companion object {
        @JvmStatic
        fun requestKeyValues(
            repository: NfcKeyValuesRepository,
            authToken: String
        ): Observable<NFCReadingKeyValuesModelDTO> {
            // observeKeyValues defers this call, so every polling round builds a new request with
            // the same token.
            return repository.apiService.getNFCKeyValues(AuthTokenRequest(authToken))
                .retryObservable(5L)
        }
    }

}
