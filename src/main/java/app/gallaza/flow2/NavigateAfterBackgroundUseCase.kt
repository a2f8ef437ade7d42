/*
 * Contract for the navigation BackgroundEventHandler runs when its counter, fragment and paused
 * checks pass.
 */
package app.gallaza.flow2

interface NavigateAfterBackgroundUseCase {

    fun execute()
}
