/*
 * Wraps an optional photo uploader and a zipper so that callers can add photos per step, zip and
 * upload a step's set, start the upload and finish the step. Each uploader call does nothing when
 * no uploader was given. finishStep logs an error event instead of zipping when a step has no
 * photos.
 */
package app.photos

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.content.Context
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import sink.PhotoSink
import upload.PhotoUploader

internal class BackgroundCameraPhotosHolder(
		backgroundPhotosZippingUseCase: BackgroundPhotosZippingUseCase,
		uploader: PhotoUploader?,
		private val logger: GallazaInternalLoggingHandlerUseCase?,
		private val applicationContext: Context
) : BackgroundPhotosHolder {

	private val zipper: BackgroundPhotosZipper = backgroundPhotosZippingUseCase
	private val photoSink: PhotoSink? = uploader

	fun upload(libraryLifecycleDisposable: CompositeDisposable, token: String, key: String) {
		(photoSink as PhotoUploader?)?.upload(libraryLifecycleDisposable, token, key)
	}

	fun flushStep(step: String) {
		(photoSink as PhotoUploader?)?.finishStep(step)
	}

	fun addPhoto(step: String, photo: ByteArray) {
		(photoSink as PhotoUploader?)?.addPhoto(step, photo)
	}

	/**
	 * 将请求的照片作为zip文件上传
	 *
	 * @param step 阶段的名称
	 */
	fun finishStep(step: String) {
		// A null uploader yields null here, so it takes the same logged-error branch as an empty
		// set.
		val currentPhotoSet: List<ByteArray>? = (photoSink as PhotoUploader?)?.photosFor(step)
		if (currentPhotoSet == null || currentPhotoSet.isEmpty()) {
			logger?.logEvent(
				GallazaLoggingTypeEnum.ERROREVENT.tag,
				"emptyPhotosStep, " + step,
				Throwable("emptyPhotosStep, " + step)
			)
		}
		else {
			// Both casts hold: the zipper is the constructor's use case, and a non-null set means
			// the uploader exists.
			val stepPhotosZipFile = (zipper as BackgroundPhotosZippingUseCase).zip(applicationContext, currentPhotoSet, step)
			(photoSink as PhotoUploader).uploadZip(stepPhotosZipFile, step)
		}
	}
}
