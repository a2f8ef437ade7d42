package faceauth.ui

import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.features.confirmation.consts.ConstsOnBoardingView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

/**
 * Counts down from [seconds] to 0, waiting the description update delay before each value,
 * and feeds the values to a [CountdownCollector].
 */
internal class SetupViewCoroutine(
    private val fragment: FaceAuthFragment2,
    private val seconds: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Emits seconds + 1 values, each after one delay: 3 gives 3, 2, 1, 0. Negative seconds emit
     * nothing, so the button is never enabled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The placeholder takes the starting count once; later ticks only change the masked digit.
        val fullText = fragment.getString(R.string.string_detecting_face_many_seconds_countdown)
            .replace("**x**", seconds.toString())

        (seconds downTo 0).asSequence().asFlow()
            .onEach { delay(ConstsOnBoardingView.cameraOnBoardingDescriptionUpdateDelay) }
            .collect(CountdownCollector(fragment, fullText))
    }
}
