package app.imageload

import Z4.b_2
import android.graphics.drawable.Drawable

/**
 * Crossfades use drawable as their starting image; it may be null.
 */
interface DrawableTarget : b_2 {
    val drawable: Drawable?
}
