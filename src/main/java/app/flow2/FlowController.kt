/*
 * Contract for driving an identification flow: progress, capture start and stop, steps and
 * screens, error display, photo submission, retakes, face detection and pausing or resuming the
 * session. Upload results, processing state and loading state are exposed as RxJava subjects that
 * callers subscribe to, and analysis cancellation is exposed as a Completable.
 */
package app.flow2

import app.country.Country
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.RetakeSteps
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.PhotoUploadResultModel
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum
import com.gallaza.gallazaSdk.faceauthentication.domain.models.QuickFaceDetectionStatus
import com.gallaza.gallazaSdk.idenfycore.networking.Status
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import documentconfig.IdentificationFlow
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

interface FlowController {
    fun showProgress()
    fun setProgress(p: Int)
    fun clearPhotos()
    fun getProgress(): Double
    /**
     * As a PublishSubject, this delivers only upload results emitted after a subscriber joins;
     * earlier ones are not replayed.
     */
    fun getPhotoUploadFlow(): PublishSubject<PhotoUploadResultModel>
    /**
     * As a BehaviorSubject, this hands each new subscriber the latest processing flag at once,
     * then every later change.
     */
    fun isProcessing(): BehaviorSubject<Boolean>
    fun stopCapture()
    fun isEnabled(): Boolean
    fun startCapture()
    fun setStep(step: Int)
    fun getStep(): Int
    val retryCount: Int
    fun setScreen(updatedDocument: IdentificationFlow)
    fun getCurrentScreen(): IdentificationFlow?
    fun getActiveScreen(): IdentificationFlow?
    fun setCallback(callback: Country?)
    fun getCallback(): Country?
    fun onRetakeRequested()
    fun resetState()
    fun showError()
    fun hideError()
    fun clearError()
    fun submitPhoto(photo: PhotoUploadResultModel, label: String, mode: SkipAnalysisEnum)
    fun navigateTo(documentTypeClass: IdentificationFlow)
    fun finish()
    fun setRetakeStep(retakeSteps: RetakeSteps)
    var loginResponse: UrjanetLoginResponse?
    fun isLoading(): BehaviorSubject<Boolean>
    fun hasRetriesLeft(): Boolean
    fun setLoggingHandler(handler: GallazaInternalLoggingHandlerUseCase?)
    fun reportStatus(step: String, status: Status)
    fun advanceFaceDetection(): QuickFaceDetectionStatus
    fun retryFace()
    fun onCameraError()
    fun pauseSession()
    fun resumeSession()
    fun startFaceDetection()
    fun keepFrontStepStatuses()
    /**
     * The returned Completable signals only completion or an error of the cancellation and carries
     * no value.
     */
    fun cancelAnalysis(): Completable
}
