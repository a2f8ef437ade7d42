/*
 * Copies, reads and inspects content URIs, logging failures under the upload-session tag through
 * an optional logger instead of throwing. fileSize and isPdf both go through the private copy
 * step, which writes the content into the app's files directory before measuring or sniffing it.
 * The remaining members do other work. They clean up a cached zip or the SDK's private directory,
 * look up MIME types, and track whether the photo result is on screen.
 */
package app.support

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale

/**
 * Only the Application's Context is kept; when logger is null, every failure and status message is
 * silently dropped.
 */
class DocumentFileHelper(applicationContext: Application, private val logger: GallazaInternalLoggingHandlerUseCase?) {
    private val context: Context = applicationContext

    /**
     * Returns the copied file, or null after logging any exception; a null query result throws
     * through !! and lands in the same catch.
     */
    private fun copyUriToFile(context: Context, uri: Uri): File? {
        try {
            val filePath: String = context.filesDir.path + File.separatorChar
            val returnCursor: Cursor = context.contentResolver
                .query(uri, null, null, null, null)!!
            // The first row's display name becomes the file name, so two URIs with the same name
            // overwrite the same file.
            val name: String = returnCursor.use {
                val nameIndex: Int = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                it.moveToFirst()
                it.getString(nameIndex)
            }
            val file = File(filePath + name)
            val baseDirPath = context.filesDir.canonicalPath + File.separator
            // Rejects names that resolve outside filesDir, for example "../x" canonicalizes to
            // filesDir's parent and fails the prefix check; the trailing separator keeps a sibling
            // such as "files2" from passing.
            if (!file.canonicalPath.startsWith(baseDirPath)) {
                throw IOException("Invalid file name: $name")
            }
            // With no stream the file is returned unwritten, so its length is whatever was there
            // before, or 0 if it never existed.
            val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return file

            inputStream.use {
                FileOutputStream(file).use {
                    val buf = ByteArray(4096)
                    while (true) {
                        val bytesRead = inputStream.read(buf)
                        // read returns -1 at end of stream; treating 0 as the end too also stops
                        // the copy there.
                        if (bytesRead <= 0) break
                        it.write(buf, 0, bytesRead)
                    }
                    it.flush()
                }
            }
            return file
        }
        catch (e: Exception){
            logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, e.message ?: "")
        }
        return null
    }

    /**
     * Reads the whole stream into memory and encodes it with Base64.DEFAULT, whose output is
     * broken into lines; any exception is logged and null returned.
     */
    fun readAsBase64(uri: Uri): String? {

        var base64Data: String? = null
        try {
            val fileBytes: ByteArray? = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            base64Data = Base64.encodeToString(fileBytes, Base64.DEFAULT)
        }
        catch (e: Exception){
            logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, e.toString())
        }

        return base64Data
    }

    /**
     * Removes "<step>.zip" from the cache directory if present; the result of delete is ignored.
     */
    fun deleteCachedZip(step: String) {
        val cachedZip = File(context.cacheDir, step + ".zip")

        if(cachedZip.exists()) {
            cachedZip.delete()
        }
    }

    /**
     * Measures by copying the content into filesDir first, so the copy stays on disk; a failed
     * copy returns 0, which looks the same as an empty file.
     */
    fun fileSize(fileUri: Uri): Long {
        val file = copyUriToFile(context, fileUri)
        return if (file != null) file.length()
        else { 0L.also { logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "Failed to get size") } }
    }

    private val fileDirectory: String
        /**
         * Get the file directory
         *
         * @return returns the file directory on filesystem
         */
        get() {
            val directory: File =
                context.getDir("gallaza", Context.MODE_PRIVATE)
            return directory.absolutePath
        }

    fun deleteSdkDir() {
        val directory = fileDirectory
        val file = File(directory)
        if(file.exists()) {
            val command = "rm -r " + directory
            val runtime = Runtime.getRuntime()
            try {
                runtime.exec(command)
            } catch (e: IOException) {
            }
        }
    }

    /**
     * Copies the content, reads all its bytes, formats the first four as "0x%02x" each and
     * compares the joined string; fewer than four bytes, a failed copy or an exception all give
     * false.
     */
    fun isPdf(fileUri: Uri): Boolean {
        try {
            val file = copyUriToFile(context, fileUri)
            val bytes = file?.readBytes()
            bytes?.let {
                if(bytes.size >= 4) {
                    val onlyBytes = bytes.slice(0..3)
                    val bytesToHex = StringBuilder()
                    for (byte in onlyBytes) {
                        bytesToHex.append(String.format("0x%02x", byte))
                    }
                    // "%PDF" file signature
                    if (bytesToHex.toString() != "0x250x500x440x46") return false
                    else return true
                }
                else return false
            }
            return false
        }
        catch (e: Exception){
            logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, e.toString())
        }

        return false
    }

    companion object {
        @JvmStatic
        fun getMimeType(context: AppCompatActivity, uri: Uri): String? {
            var mimeType: String? = null
            // content URIs ask the resolver; anything else uses the extension in the URI string,
            // lowercased so "Photo.JPG" maps like "photo.jpg" to image/jpeg, and no extension
            // gives an empty string and a null type.
            if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                mimeType = context.getContentResolver().getType(uri)
            } else {
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.lowercase(Locale.ROOT)
                )
            }
            return mimeType
        }
    }

    /** Makes sure the SDK's private directory exists before a new capture writes into it. */
    fun updateStorage() {
        // Reading fileDirectory is what creates the directory, because getDir makes it when
        // missing; the log line only reports the path.
        logger?.logEvent(GallazaLoggingTypeEnum.UPLOADSESSION.tag, "Storage ready: " + fileDirectory)
    }

    /** True while the face-authentication photo result is on screen (its photo is still in use). */
    var isPhotoResultShown: Boolean = false
        private set

    /**
     * Both calls just flip the flag and log under the camera-session tag; repeated calls are
     * harmless and nothing enforces show before hide.
     */
    fun onPhotoResultShown() {
        isPhotoResultShown = true
        logger?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "Photo result shown")
    }

    fun onPhotoResultHidden() {
        isPhotoResultShown = false
        logger?.logEvent(GallazaLoggingTypeEnum.CAMERASESSION.tag, "Photo result hidden")
    }
}
