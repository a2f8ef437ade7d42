package upload

import android.util.Base64
import app.flow2.FlowController
import app.storage.FileStore
import app.support.DispatcherProvider
import app.support.DocumentFileHelper
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.backgrounduploading.domain.models.BackgroundPhotosRequestModel
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sink.PhotoSink
import userdetails.IdentificationUserDetailsService
import java.io.File

/**
 * Keeps the photos the camera takes in the background for each step and sends a step's zipped
 * photos to the server. A zip goes up once: with the session's token as soon as it is handed over,
 * or else when upload is called for its step.
 */
internal class PhotoUploader(
    private val storeIdentificationSessionData: FlowController,
    private val backgroundUploadingDataSource: FileStore,
    private val logger: GallazaInternalLoggingHandlerUseCase?,
    private val apiService: APIService,
    private val rxJavaUtils: DispatcherProvider,
    private val userDetailsService: IdentificationUserDetailsService?,
    private val internalStorageManager: DocumentFileHelper,
) : PhotoSink {

    private val disposables = CompositeDisposable()

    /** Steps whose zip is kept but not sent yet. */
    private val pendingZips = mutableSetOf<String>()

    fun addPhoto(step: String, photo: ByteArray) {
        backgroundUploadingDataSource.write(step, photo)
    }

    fun photosFor(step: String): List<ByteArray> = backgroundUploadingDataSource.readPhotos(step)

    /** Drops the step's kept photos. */
    fun finishStep(step: String) {
        backgroundUploadingDataSource.delete(step)
    }

    fun uploadZip(zipFile: File, step: String) {
        backgroundUploadingDataSource.saveFile(zipFile, step)
        synchronized(pendingZips) { pendingZips.add(step) }
        val authToken = userDetailsService?.getAuthToken() ?: return
        upload(disposables, authToken, step)
    }

    /**
     * Sends the zip kept for [key] (a step name), if one waits; when it is up, or failed (logged),
     * the step's upload counts as done and the cached zip is removed.
     */
    fun upload(libraryLifecycleDisposable: CompositeDisposable, token: String, key: String) {
        val zipFile = backgroundUploadingDataSource.fileFor(key) ?: return
        if (!synchronized(pendingZips) { pendingZips.remove(key) }) {
            return
        }
        val request = Single.fromCallable {
            BackgroundPhotosRequestModel(token, key, Base64.encodeToString(zipFile.readBytes(), Base64.NO_WRAP))
        }.flatMap { apiService.uploadBackgroundPhotosToCore(it) }
        libraryLifecycleDisposable.add(
            request.subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe({ onUploadFinished(zipFile, key) }, { error ->
                    logger?.logEvent(GallazaLoggingTypeEnum.ERROREVENT.tag, "backgroundPhotosUpload, $key: $error", error)
                    onUploadFinished(zipFile, key)
                })
        )
    }

    private fun onUploadFinished(zipFile: File, step: String) {
        internalStorageManager.deleteCachedZip(zipFile.nameWithoutExtension)
        storeIdentificationSessionData.reportStatus(step, Status.SUCCESS)
    }
}
