/*
 * Turns a step's photo bytes into a zip file in the app cache directory. It keeps only the newest
 * photos up to a per-step cap, zips them in memory, then writes the bytes to disk. Errors on
 * single entries or on the file write are logged, not thrown, so a File is returned either way.
 */
package app.photos

import android.content.Context
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import userdetails.IdentificationUserDetailsService
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 用例将一系列保存的照片打包成zip文件，以遵守上传的最大照片数量
 *
 * @param logger在出现错误时记录事件的对象
 * @param userDetailsService用于获取与用户相关的信息
 */
internal class BackgroundPhotosZippingUseCase(
		private val logger: GallazaInternalLoggingHandlerUseCase?,
		private var userDetailsService: IdentificationUserDetailsService?
) : BackgroundPhotosZipper {

	/**
	 * 获取可上传的照片，并将其保存在zip文件中，以便上传到服务器
	 *
	 * @param context上下文用于获取应用程序缓存目录
	 * @param photos串联成zip文件的照片
	 * @param step 阶段的名称
	 *
	 * @return 包含照片的zip文件
	 */
	fun zip(context: Context, photos: List<ByteArray>, step: String): File {
		val selectedPhotos: List<ByteArray>
		// 照片数量上限取决于该步骤是否启用
		val maximumCountToUploadStep = if (userDetailsService?.isStepEnabled(step) == true) {
			420
		}
		else {
			70
		}

		// Keeps the last entries: with 100 photos and a cap of 70, indices 30 to 99 stay.
		if (photos.size > maximumCountToUploadStep) {
			selectedPhotos = photos.subList(photos.size - maximumCountToUploadStep, photos.size)
		}
		else {
			selectedPhotos = photos
		}
		// The name is the upper-cased step plus .zip, so a later zip of the same step overwrites
		// the file.
		val stepPhotoZipFile = File(context.cacheDir, step.uppercase(Locale.ROOT) + ".zip")
		val byteArrayOutputStream = ByteArrayOutputStream()
		ZipOutputStream(byteArrayOutputStream).use { currentZippingStream ->

			var photoIndex = 0
			// 从第二张照片开始打包
			for (i in 1 until selectedPhotos.size) {
				try {
					// Entries get zero-padded sequential names, so the first one written is 0001.
					currentZippingStream.putNextEntry(ZipEntry(String.format("%04d", ++photoIndex)))
					currentZippingStream.write(selectedPhotos[i])
					currentZippingStream.closeEntry()
				}
				catch (exception: Exception) {
					logger?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, exception.message ?: exception.toString(), exception)
				}
			}
		}
		try {
			BufferedOutputStream(FileOutputStream(stepPhotoZipFile)).use { writingStream ->
				writingStream.write(byteArrayOutputStream.toByteArray())
				writingStream.flush()
			}
		}
		catch (exception: IOException) {
			logger?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, exception.message ?: exception.toString(), exception)
		}
		// Returned even when the write failed, so the file may be missing or stale.
		return stepPhotoZipFile
	}
}
