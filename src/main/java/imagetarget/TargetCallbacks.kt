/*
 * Default no-op callbacks, so implementers override only events they need.
 */
package imagetarget

import android.graphics.drawable.Drawable

interface TargetCallbacks {
    fun onError(error: Drawable?) {}
    fun onStart(placeholder: Drawable?) {}
    fun onSuccess(result: Drawable) {}
}
