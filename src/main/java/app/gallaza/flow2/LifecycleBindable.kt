package app.gallaza.flow2

import androidx.lifecycle.LifecycleOwner

/**
 * Lets an object tie its work to a supplied lifecycle owner.
 */
interface LifecycleBindable {

    fun bindLifecycle(lifecycleOwner: LifecycleOwner)
}
