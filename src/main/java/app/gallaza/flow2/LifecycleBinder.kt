/*
 * Single-method contract that binds something to a LifecycleOwner; lambdas convert to it.
 */
package app.gallaza.flow2

import androidx.lifecycle.LifecycleOwner

fun interface LifecycleBinder {
    fun bind(owner: LifecycleOwner)
}
