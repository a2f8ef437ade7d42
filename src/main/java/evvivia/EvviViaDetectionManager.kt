package evvivia

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import app.photo.cropToSquare
import photo.BitmapPhoto
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.common.FileUtil
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.exp

private const val INPUT_IMAGE_SIZE = 512
private const val MODEL_FILE_NAME = "blur_glare_model.tflite"
private const val NUM_THREADS = 4

class EvviViaDetectionManager(
    private val context: Context,
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase?
) {
    private var interpreter: Interpreter? = null
    private val enabled: AtomicBoolean = AtomicBoolean(true)


    /**
     * The GPU delegate is used when the device supports it. Otherwise inference runs on the CPU
     * with NUM_THREADS threads.
     */
    private fun createInterpreter(): Interpreter {
        val compatList = CompatibilityList()
        val options = Interpreter.Options().apply{
            if(compatList.isDelegateSupportedOnThisDevice){
                val delegateOptions = compatList.bestOptionsForThisDevice
                this.addDelegate(GpuDelegate(delegateOptions))
            } else {
                this.setNumThreads(NUM_THREADS)
            }
        }

        // A missing asset throws FileNotFoundException, which loadModel logs before leaving
        // interpreter null.
        val model = FileUtil.loadMappedFile(context, MODEL_FILE_NAME)

        return Interpreter(model, options)
    }

    private fun runModel(bitmap: Bitmap): Array<FloatArray> {
        // The output shape is [1][2]: index 0 holds the blur logit and index 1 the glare logit.
        val output = arrayOf(FloatArray(2))

        // Scaling ignores the aspect ratio, so callers pass a square crop to avoid distortion.
        val resized = Bitmap.createScaledBitmap(bitmap, INPUT_IMAGE_SIZE, INPUT_IMAGE_SIZE, true)
        // The input is channels-first, [1][3][512][512], with each channel scaled to 0..1. For
        // example, red 255 becomes 1.0 and red 128 becomes about 0.502.
        val input = Array(1) { Array(3) { Array(INPUT_IMAGE_SIZE) { FloatArray(INPUT_IMAGE_SIZE) } } }

        for (y in 0 until INPUT_IMAGE_SIZE) {
            for (x in 0 until INPUT_IMAGE_SIZE) {
                val pixel = resized.getPixel(x, y)
                val r = Color.red(pixel) / 255.0f
                val g = Color.green(pixel) / 255.0f
                val b = Color.blue(pixel) / 255.0f
                input[0][0][y][x] = r
                input[0][1][y][x] = g
                input[0][2][y][x] = b
            }
        }

        interpreter?.run(input, output)
        return output
    }

    // Needs to be called before using detectEvviVia in order to load the model.
    // Actual model will be loaded on a background thread (Dispatchers.IO)
    // Can be called from main thread!
    suspend fun loadModel() {
        try {
            interpreter = withContext(Dispatchers.IO) {
                createInterpreter()
            }
        } catch (e: FileNotFoundException) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "gallazaEvviViaModuleNotEmbedded")
        }
    }

    // Should be run on background thread!
    // Returns null if model wasn't loaded or there was an error
    fun detectEvviVia(photo: BitmapPhoto, cropMargin: Double): Pair<Float, Float>? {
        if (photo.bitmap == null) return null

        // This covers both loadModel never having run and a missing model file.
        if (interpreter == null) return null

        val croppedBitmap = cropToSquare(photo, cropMargin)
        // Inference errors are logged and returned as null, so a failed frame never throws to the
        // caller.
        try {
            val result = runModel(croppedBitmap)
            // Logits become scores in 0..1. For example, a raw 0 gives 0.5 and a raw 2 gives about
            // 0.88.
            val blur = sguash(result[0][0])
            val glare = sguash(result[0][1])
            return Pair(blur, glare)
        } catch (e: Exception) {
            loggingHandler?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, e.toString(), e)
            return null
        }
    }

    // Should be run on background thread!
    // Same as @detectEvviVia but only runs detection if @enabled is true,
    // otherwise returns null
    fun detectIfEnabled(photo: BitmapPhoto, cropMargin: Double): Pair<Float, Float>? {
        // The flag is read once per call, so disabling during a running detection does not stop
        // it.
        if (!enabled.get()) { return null }

        return detectEvviVia(photo, cropMargin)
    }

    // @disable prevents the EvviViaDetectionManager from running the model
    // when called through @detectIfEnabled
    fun disable() = enabled.set(false)

    // Reverses the effects of @disable
    fun enable() = enabled.set(true)

    // Logistic sigmoid mapping a raw model output to 0..1
    private fun sguash(value: Float): Float = 1f / (exp(-value) + 1f)
}
