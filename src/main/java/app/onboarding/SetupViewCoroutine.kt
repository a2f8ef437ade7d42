package app.onboarding

import com.gallaza.gallazaSdk.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

/**
 * Coroutine for setting up countdown timer observation.
 */
internal class SetupViewCoroutine(
    private val fragment: OnBoardingFragment,
    private val timeLeftSec: Int
) : suspend (CoroutineScope) -> Unit {
    
    /**
     * Emits timeLeftSec + 1 values, e.g. 3 gives 3, 2, 1, 0. A negative start emits nothing, so
     * the button state never changes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Counts down to 0, waiting before each value is emitted
        val delayedFlow = (timeLeftSec downTo 0).asSequence().asFlow()
            .onEach(ButtonTimerCoroutine())
        // The message holds the starting count; the current value reaches the collector
        // separately.
        val message = fragment.getString(R.string.GALLAZA_Showing_countdown_message)
            .replace("**x**", timeLeftSec.toString())
        delayedFlow.collect(CountdownCollector(fragment, message))
    }
}
