package imagetarget

import android.view.View

/**
 * Binds the callbacks to a concrete View subtype T.
 */
interface ViewTarget<T : View> : TargetCallbacks {
    /** The view this target draws into. */
    val view: T
}
