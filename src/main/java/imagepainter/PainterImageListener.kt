/*
 * Reacts to image-target callbacks for an AsyncImagePainter: only onStart acts, passing a Loading
 * state to AsyncImagePainter.f, while error and success are ignored.
 */
package imagepainter

import android.graphics.drawable.Drawable
import coil.compose.AsyncImagePainter
import imagetarget.TargetCallbacks

class PainterImageListener(
    internal val painter: AsyncImagePainter
) : TargetCallbacks {
    override fun onError(drawable: Drawable?) {
    }

    override fun onStart(drawable: Drawable?) {
        // A null drawable skips AsyncImagePainter.c and yields Loading(null).
        val placeholder = drawable?.let { AsyncImagePainter.c(painter, it) }
        AsyncImagePainter.f(painter, AsyncImagePainter.State.Loading(placeholder))
    }

    override fun onSuccess(drawable: Drawable) {
    }
}
