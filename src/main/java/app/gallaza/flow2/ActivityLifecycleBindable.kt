/*
 * Contract for objects attached to an activity and released on destroy.
 */
package app.gallaza.flow2

import androidx.appcompat.app.AppCompatActivity

interface ActivityLifecycleBindable {

    fun attachToActivity(activity: AppCompatActivity)

    fun onDestroy()
}
