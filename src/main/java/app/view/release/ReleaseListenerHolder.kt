/*
 * Keeps an ordered list of release listeners and notifies them last-registered first. Listeners
 * stay registered after releaseAll.
 */
package app.view.release

import app.dispatch.DispatchReleaseListener
import collections.CollectionUtils

internal class ReleaseListenerHolder {
    private val listeners = ArrayList<ReleaseListener>()

    /**
     * Only DispatchReleaseListener can be added, while removal accepts any ReleaseListener. A
     * duplicate add registers the listener twice, and remove drops only its first occurrence.
     */
    fun addListener(listener: DispatchReleaseListener) {
        listeners.add(listener)
    }

    /**
     * Notifies the listeners in reverse order of registration.
     */
    fun releaseAll() {
        (CollectionUtils.lastIndex(listeners) downTo 0).forEach {
            listeners[it].onRelease()
        }
    }

    fun removeListener(listener: ReleaseListener) {
        listeners.remove(listener)
    }
}
