/*
 * A shared no-argument factory whose invoke builds a new UploadProgressTracker, so each call gets
 * a separate tracker.
 */
package app.di

import app.results.state.UploadProgressTracker

internal class UploadProgressTrackerFactory : Function0<Any> {
    override fun invoke(): Any {
        return UploadProgressTracker()
    }

    companion object {
        val instance: UploadProgressTrackerFactory = UploadProgressTrackerFactory()
    }
}
