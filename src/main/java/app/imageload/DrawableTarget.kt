/*
 * Target callbacks plus the drawable currently shown, which may be null.
 */
package app.imageload

import imagetarget.TargetCallbacks
import android.graphics.drawable.Drawable

interface DrawableTarget : TargetCallbacks {
    val drawable: Drawable?
}
