package app.svg

import android.graphics.Canvas
import com.caverock.androidsvg.SVG
import java.io.InputStream

/**
 * An SVG image, sized in pixels and drawn onto a canvas.
 */
class SvgDocument private constructor(private val svg: SVG) {
    fun setWidth(width: Int) = svg.setDocumentWidth(width.toFloat())

    fun setHeight(height: Int) = svg.setDocumentHeight(height.toFloat())

    fun render(canvas: Canvas) = svg.renderToCanvas(canvas)

    companion object {
        fun load(inputStream: InputStream) = SvgDocument(SVG.getFromInputStream(inputStream))
    }
}
