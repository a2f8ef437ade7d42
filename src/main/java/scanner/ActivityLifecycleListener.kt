/*
 * Forwards pause and resume of one given activity to optional actions. Registered app-wide, it
 * sees every activity's events, so each callback first checks that the event belongs to its own
 * activity.
 */
package scanner

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityLifecycleListener(
    private val activity: Activity,
    private val onPauseAction: (() -> Unit)?,
    private val onResumeAction: (() -> Unit)?
): Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // A null action is simply skipped.
        if (activity == this.activity) onResumeAction?.invoke()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity == this.activity) onPauseAction?.invoke()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
