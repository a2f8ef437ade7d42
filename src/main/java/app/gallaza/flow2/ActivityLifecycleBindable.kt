package app.gallaza.flow2

import q.EnrollmentCallback

/**
 * Attach to an activity, then release it through onDestroy.
 */
interface ActivityLifecycleBindable {

    fun attachToActivity(activity: EnrollmentCallback)

    fun onDestroy()
}
