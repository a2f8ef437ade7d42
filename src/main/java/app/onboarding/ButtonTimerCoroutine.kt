/*
 * Suspends for the onboarding description update delay on each call and ignores the value, so it
 * can pace a flow through onEach.
 */
package app.onboarding

import com.gallaza.gallazaSdk.features.confirmation.consts.ConstsOnBoardingView
import kotlinx.coroutines.delay

/**
 * Coroutine that delays button timer updates.
 */
internal class ButtonTimerCoroutine : suspend (Int) -> Unit {
    
    override suspend fun invoke(value: Int) {
        delay(ConstsOnBoardingView.cameraOnBoardingDescriptionUpdateDelay)
    }
}
