/*
 * Handles the result of a face or ID scan session. Each Base64 image in the result is decoded,
 * fitted into 640x480, compressed to JPEG and handed to the photo holder under the step name.
 * After a step's images are added, it zips them, starts the upload with the auth token and then
 * finishes the step, in that order. The class can also be called as a function of ZoomResult.
 */
package app.photos

import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.util.Base64
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import java.io.ByteArrayOutputStream
import results.ZoomResult

internal class ZoomResultHandler(
		backgroundCameraPhotosHolderUseCase: BackgroundCameraPhotosHolder,
		private val compositeDisposable: CompositeDisposable,
		private val gallazaSettings: GallazaSettingsV2
) : (ZoomResult) -> Unit {
	private val photosHolder: BackgroundPhotosHolder = backgroundCameraPhotosHolderUseCase

	private fun uploadImages(listOfImages: List<String>, stepName: String) {
		for (base64Image in listOfImages) {
			val byteArrayOutputStream = ByteArrayOutputStream()
			val matrix = Matrix()
			val decodedBytes: ByteArray = Base64.decode(base64Image, Base64.DEFAULT)
			val image: Bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
			val inputRectangle = RectF(0f, 0f, image.width.toFloat(), image.height.toFloat())
			val outputRectangle = RectF(0f, 0f, 640f, 480f)
			// CENTER keeps the aspect ratio: 1280x960 scales by 0.5 to 640x480, and 1000x500
			// scales by 0.64 to 640x320. Smaller images are scaled up.
			matrix.setRectToRect(inputRectangle, outputRectangle, Matrix.ScaleToFit.CENTER)
			val scaledBitmap = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, true)
			// Uses JPEG quality 20 on the 0 to 100 scale, which favours small output.
			scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream)

			(photosHolder as BackgroundCameraPhotosHolder).addPhoto(stepName, byteArrayOutputStream.toByteArray())
		}
		(photosHolder as BackgroundCameraPhotosHolder).finishStep(stepName)

		val authToken = gallazaSettings.authToken
		(photosHolder as BackgroundCameraPhotosHolder).upload(compositeDisposable, authToken, stepName)
		(photosHolder as BackgroundCameraPhotosHolder).flushStep(stepName)
	}

	/** The handler as the liveness use cases call it: the same as onZoomSessionResult. */
	override fun invoke(zoomSessionResult: ZoomResult) = onZoomSessionResult(zoomSessionResult)

	/**
	 * Only ID-check and face-scan results are handled. The front and back lists each become a
	 * separate step, and an empty list sends nothing for its step.
	 */
	fun onZoomSessionResult(zoomSessionResult: ZoomResult) {
		if (zoomSessionResult is ZoomResult.ZoomIdCheckResult) {
			val frontPhotos = zoomSessionResult.zoomIDScanResult.frontImagesCompressedBase64
			val backPhotos = zoomSessionResult.zoomIDScanResult.backImagesCompressedBase64

			if (frontPhotos.isNotEmpty()) {
				uploadImages(frontPhotos, Step.FRONT.jsonName)
			}
			if (backPhotos.isNotEmpty()) {
				uploadImages(backPhotos, Step.BACK.jsonName)
			}
		}
		else if (zoomSessionResult is ZoomResult.ZoomFaceScanResult) {
			val faceVideo = zoomSessionResult.zoomSessionResult.auditTrailCompressedBase64
			if (faceVideo.isNotEmpty()) {
				uploadImages(faceVideo.asList(), Step.FACE.jsonName)
			}
		}
	}


}
