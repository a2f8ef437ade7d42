package clicks

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Makes the image clickable: a click hands the view and the drawable it shows at that moment to
 * saveImageBackHandle.
 */
fun ImageView.bindImageClick(saveImageBackHandle: (ImageView, Drawable?) -> Unit) {
    setOnClickListener { saveImageBackHandle(this, drawable) }
}
