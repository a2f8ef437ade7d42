/*
 * Waits five seconds, then runs the activity's sheet presenter on the main thread, but only when
 * connectivity currently reads connected.
 */
package app.gallaza.flow

import flow.GallazaMainViewModel

import app.gallaza.ui2.MainActivity2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun GallazaMainViewModel.internetConnectionCountingJob(activity: MainActivity2) {
    delay(5000L)

    val isConnected = getInternetConnectionLiveData().value?.content
    // A null LiveData value or null content counts as not connected and skips presenting.
    if (isConnected == true) {
        withContext(Dispatchers.Main) {
            activity.sheetPresenter.execute()
        }
    }
}
