package imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.imageload.DrawableTarget

/**
 * A target that shows drawables in an [ImageView] and runs their animations while the lifecycle is started.
 */
class ImageViewTarget(
    override val view: ImageView,
) : ViewTarget<ImageView>, DrawableTarget, DefaultLifecycleObserver {

    /**
     * Tracks whether the lifecycle is started and is false until onStart(owner) runs.
     */
    private var started = false

    /** Get the [Drawable] currently attached to this [ImageView]. */
    override val drawable: Drawable? get() = view.drawable

    override fun onError(error: Drawable?) = setDrawableAndAnimate(error)

    override fun onStart(placeholder: Drawable?) = setDrawableAndAnimate(placeholder)

    override fun onSuccess(result: Drawable) = setDrawableAndAnimate(result)

    /**
     * These are lifecycle overloads, separate from the placeholder onStart callback above.
     */
    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    /** [equals] checks the [ImageView]. */
    override fun equals(other: Any?): Boolean {
        // Targets on the same ImageView are equal, which keeps equals consistent with hashCode.
        return this === other ||
            other is ImageViewTarget &&
            view == other.view
    }

    override fun hashCode() = view.hashCode()

    /** Start or stop the current drawable's animation to match the lifecycle state. */
    protected fun updateAnimation() {
        (drawable as? Animatable)?.let { animatable ->
            if (started) {
                animatable.start()
            } else {
                animatable.stop()
            }
        }
    }

    /**
     * Set [drawable] on this view and start any animations if necessary.
     */
    protected fun setDrawableAndAnimate(drawable: Drawable?) {
        (this.drawable as? Animatable)?.stop()
        // The old drawable's animation is stopped first, so it does not keep running after it is
        // replaced.
        view.setImageDrawable(drawable)
        // The new drawable animates only if the lifecycle is currently started.
        updateAnimation()
    }
}
