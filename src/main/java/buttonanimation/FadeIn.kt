package buttonanimation

import android.view.View
import ui.animation.ViewFader

/** Fades the view in from transparent (ViewFader.fadeIn). */
fun View.fadeIn() = ViewFader.fadeIn(this)
