/*
 * Feeds retrySingle a deferred Single that fails with a chosen HTTP code a set number of times. A
 * TestScheduler, installed as the computation scheduler, is moved to time the retries.
 */
package app.retry

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

/** The API calls' retry rules: which errors are tried again, how often and how far apart. */
class RetryExtensionsTest {

    private val clock = TestScheduler()
    private var calls = 0

    @Before
    fun useTestClock() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun resetClock() {
        RxJavaPlugins.reset()
    }

    /**
     * defer runs this block on every subscription, so calls counts each try, retries included.
     */
    private fun failing(code: Int, failures: Int) = Single.defer {
        calls++
        if (calls <= failures) Single.error(HttpException(Response.error<String>(code, "".toResponseBody())))
        else Single.just("ok")
    }

    @Test
    fun aServerErrorIsTriedAgainFiveSecondsLater() {
        val observer = failing(503, failures = 2).retrySingle(false).test()

        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // The first try failed at once and the retry at 5 seconds failed too; the third try comes
        // at 10 seconds and succeeds.
        assertEquals(2, calls)
        clock.advanceTimeBy(5, TimeUnit.SECONDS)

        observer.assertValue("ok")
        assertEquals(3, calls)
    }

    @Test
    fun aServerErrorGivesUpAfterFiveTriesAndAClientErrorAfterOne() {
        val server = failing(503, failures = Int.MAX_VALUE).retrySingle(false).test()
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        server.assertError(HttpException::class.java)
        // One try plus four retries 5 seconds apart ends well within the minute.
        assertEquals(5, calls)

        calls = 0
        // The 400 error arrives without moving the clock, after a single call.
        failing(400, failures = Int.MAX_VALUE).retrySingle(false).test().assertError(HttpException::class.java)
        assertEquals(1, calls)
    }
}
