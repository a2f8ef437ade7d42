/*
 * Registers and unregisters listeners that receive trim-memory levels as Int.
 */
package app.lifecycle

import androidx.core.util.Consumer

internal interface TrimMemoryObserver {
    fun addOnTrimMemoryListener(listener: Consumer<Int>)
    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
