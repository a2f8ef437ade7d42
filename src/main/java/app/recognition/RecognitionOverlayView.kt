package app.recognition

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.smartengines.id.IdResult

/**
 * Drawn over the camera preview: the outline of each document template the recognition engine
 * found in the last processed frame, scaled from frame to view coordinates.
 */
class RecognitionOverlayView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6f
        color = Color.GREEN
    }
    private val outlines = mutableListOf<Path>()
    private var scaleX = 1f
    private var scaleY = 1f

    /** View size and the size of the frames the engine processes. */
    fun setFrameSize(viewWidth: Int, viewHeight: Int, frameWidth: Int, frameHeight: Int) {
        if (frameWidth > 0 && frameHeight > 0) {
            scaleX = viewWidth.toFloat() / frameWidth
            scaleY = viewHeight.toFloat() / frameHeight
        }
    }

    fun showResult(result: IdResult) {
        outlines.clear()
        for (i in 0 until result.GetTemplateDetectionResultsCount()) {
            val quadrangle = result.GetTemplateDetectionResult(i).GetQuadrangle()
            val path = Path()
            for (j in 0 until 4) {
                val point = quadrangle.GetPoint(j)
                val x = point.x.toFloat() * scaleX
                val y = point.y.toFloat() * scaleY
                if (j == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            path.close()
            outlines.add(path)
        }
    }

    fun clear() {
        outlines.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        outlines.forEach { canvas.drawPath(it, paint) }
    }
}
