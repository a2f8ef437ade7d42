/*
 * Drives NfcKeyValuesRepository with an APIService proxy that answers each call with the next
 * status from a list. A TestScheduler is installed as the computation scheduler, so the 3-second
 * polling only moves when the test advances the clock.
 */
package app.nfc

import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import com.gallaza.gallazaSdk.nfcreading.data.models.NFCReadingKeyValuesModelDTO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import sentrylogging.SentryLoggingManagerImpl
import userdetails.StoreUserDetails

/** The chip's key values are asked for every 3 seconds while the server is still processing. */
class NfcKeyPollingTest {

    /**
     * Installed as the computation scheduler when the test object is made; resetClock removes it
     * after the test.
     */
    private val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun pollingStopsOnAnAnswerOrOnceTheReadingScreenIsLeft() {
        val answers = mutableListOf("PROCESSING", "PROCESSING", "FINISHED", "PROCESSING", "PROCESSING", "PROCESSING")
        // nfc/init as the server answers it, one answer a call.
        val api = Proxy.newProxyInstance(APIService::class.java.classLoader, arrayOf(APIService::class.java)) { _, _, _ ->
            Observable.just(NFCReadingKeyValuesModelDTO(answers.removeAt(0)))
        } as APIService
        val screen = StoreUserDetails().apply { setActive(true) }
        val repository = NfcKeyValuesRepository(api, screen, GallazaInternalLoggingHandlerUseCase(SentryLoggingManagerImpl(), null))
        val answered = repository.observeKeyValues("token").map { it.status ?: "" }.test()
        // Calls run at 0, 3 and 6 seconds; the third answer, FINISHED, ends the stream.
        clock.advanceTimeBy(6, TimeUnit.SECONDS)
        answered.assertValues("PROCESSING", "PROCESSING", "FINISHED").assertComplete()
        // This second stream reads the three PROCESSING answers left in the list.
        val left = repository.observeKeyValues("token").map { it.status ?: "" }.test()
        screen.setActive(false)
        // The screen is marked left before the clock moves, yet the calls at 0 and 3 seconds still
        // answer before the stream completes, and one answer is never used.
        clock.advanceTimeBy(3, TimeUnit.SECONDS)
        left.assertValues("PROCESSING", "PROCESSING").assertComplete()
    }
}
