package app.lifecycle

import m1.a_2

/**
 * Paired add and remove calls for listeners that receive trim-memory levels as Int.
 */
internal interface TrimMemoryObserver {
    fun addOnTrimMemoryListener(listener: a_2<Int>)
    fun removeOnTrimMemoryListener(listener: a_2<Int>)
}
