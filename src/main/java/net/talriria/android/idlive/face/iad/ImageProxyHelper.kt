/*
 * Converts a CameraX frame into nested JSON and offers a file to other apps through a send
 * chooser. ImageProxy.toJson builds the top object and calls the Rect, PlaneProxy and ImageInfo
 * converters, and the ImageInfo one calls the Matrix converter. Plane bytes become Base64 strings
 * and the matrix becomes a single formatted string. The send helper grants URI access before
 * starting the chooser and throws when no app can take the intent.
 */
package net.talriria.android.idlive.face.iad

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import java.util.Base64
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun ImageProxy.toJson(): JSONObject {
    val json = JSONObject()

    json.put("height", this.height)
    json.put("width", this.width)
    json.put("cropRect", this.cropRect.toJson())
    json.put("format", this.format)

    val planesJson = JSONArray()
    // Keeps the proxy's plane order, so an index in the array matches the plane's index.
    for (plane in this.planes) {
        val planeJson = plane.toJson()
        planesJson.put(planeJson)
    }
    json.put("planes", planesJson)

    json.put("imageInfo", this.imageInfo.toJson())

    return json
}

@Throws(JSONException::class)
fun ImageProxy.PlaneProxy.toJson(): JSONObject {
    val json = JSONObject()

    // Rewinds so the whole buffer is read from the start; after the get below, the position is
    // left at the limit.
    buffer.position(0)
    val readableBuffer = ByteArray(this.buffer.remaining())
    buffer.get(readableBuffer)
    val encoder = Base64.getEncoder()
    json.put("buffer", String(encoder.encode(readableBuffer)))
    json.put("pixelStride", this.pixelStride)
    json.put("rowStride", this.rowStride)

    return json
}

@Throws(JSONException::class)
fun Rect.toJson(): JSONObject {
    val json = JSONObject()

    json.put("bottom", this.bottom);
    json.put("left", this.left);
    json.put("top", this.top);
    json.put("right", this.right);

    return json
}

@Throws(JSONException::class)
fun ImageInfo.toJson(): JSONObject {
    val json = JSONObject()

    json.put("rotationDegrees", this.rotationDegrees)
    json.put("timestamp", this.timestamp)
    json.put("sensorToBufferTransformMatrix", this.sensorToBufferTransformMatrix.toJson())

    return json
}

@Throws(JSONException::class)
fun Matrix.toJson(): JSONObject {

    val json = JSONObject()

    json.put("isAffine", this.isAffine)
    json.put("isIdentity", this.isIdentity)

    // getValues fills nine floats in row-major order, and each bracketed group below is one row,
    // so an identity matrix gives [1.0, 0.0, 0.0][0.0, 1.0, 0.0][0.0, 0.0, 1.0].
    val valuesArray = FloatArray(9)
    this.getValues(valuesArray)
    val values = StringBuffer("[")
        .append(valuesArray[0])
        .append(", ")
        .append(valuesArray[1])
        .append(", ")
        .append(valuesArray[2])
        .append("]")
        .append("[")
        .append(valuesArray[3])
        .append(", ")
        .append(valuesArray[4])
        .append(", ")
        .append(valuesArray[5])
        .append("]")
        .append("[")
        .append(valuesArray[6])
        .append(", ")
        .append(valuesArray[7])
        .append(", ")
        .append(valuesArray[8])
        .append("]")
        .toString()
    json.put("values", values)

    return json
}

fun Activity.sendFileByEmailApp(file: Uri, subject: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "application/octet-stream"
        putExtra(Intent.EXTRA_STREAM, file)
        putExtra(Intent.EXTRA_SUBJECT, subject)
    }
    val chooser = Intent.createChooser(intent, "123123")
    // Activities that match the chooser intent under MATCH_DEFAULT_ONLY are listed, and the loop
    // gives each one's package read and write access to the URI.
    val resInfoList = this.packageManager.queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)

    for (resolveInfo in resInfoList) {
        val packageName = resolveInfo.activityInfo.packageName
        this.grantUriPermission(packageName, file, (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
    }
    // The plain send intent, not the chooser, decides whether a handler exists; with none the
    // method throws, after the grants above are already made.
    if (intent.resolveActivity(this.packageManager) != null) {
        this.startActivity(chooser)
    } else {
        throw IllegalStateException("Can't find application for sending")
    }
}
