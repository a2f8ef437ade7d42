/*
 * Defines the receiver scope for Coil image content: a BoxScope that also carries the
 * AsyncImagePainter plus the scaling, alignment, alpha, clipping, colour filter and content
 * description to draw it with.
 */
package imagepainter

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

@LayoutScopeMarker
@Immutable
interface CoilImageScope : BoxScope {
    val contentScale: ContentScale

    val alignment: Alignment

    val painter: AsyncImagePainter

    val alpha: Float

    val clipToBounds: Boolean

    val colorFilter: ColorFilter?

    val contentDescription: String?
}
