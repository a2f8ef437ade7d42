/*
 * Checks that Event values set on the attempt counter's error message reach only one
 * ObserverWrapper each. The first observer registered handles every event, so a later observer
 * gets no new events either.
 */
package events

import app.gallaza.flow.AttemptCounter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ObserverWrapperTest {

    @Test
    fun eachEventReachesTheScreensOnceEvenWhenAnotherObserverSubscribesLater() {
        val errorMessage = AttemptCounter().errorMessage
        val shown = mutableListOf<String>()

        errorMessage.observeForever(ObserverWrapper { shown += "first:$it" })
        errorMessage.value = Event("too many attempts")
        // A screen that starts observing later gets the stored event replayed, already handled.
        errorMessage.observeForever(ObserverWrapper { shown += "second:$it" })
        errorMessage.value = Event("again")

        assertEquals(listOf("first:too many attempts", "first:again"), shown)
        // Handling an event still leaves its content readable through the LiveData value.
        assertEquals("again", errorMessage.value?.content)
    }
}
