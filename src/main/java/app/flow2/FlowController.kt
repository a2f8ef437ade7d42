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
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Contract for driving one identification flow: progress, step and screen tracking, photo
 * submission, error state and lifecycle control. It names operations only; all state lives in
 * implementations.
 */
interface FlowController {
    fun showProgress()
    fun setProgress(p: Int)
    fun clearPhotos()
    fun getProgress(): Double
    fun getPhotoUploadFlow(): PublishSubject<PhotoUploadResultModel>
    fun isProcessing(): BehaviorSubject<Boolean>
    fun stopCapture()
    fun isEnabled(): Boolean
    fun startCapture()
    fun setStep(step: Int)
    fun getCurrentStep(): Int
    fun getAttemptCount(): Int
    fun setScreen(screen: IdentificationFlow)
    fun getCurrentScreen(): IdentificationFlow?
    fun getPreviousScreen(): IdentificationFlow?
    fun setCallback(cb: Country?)
    fun getCallback(): Country?
    fun onRetakeRequested()
    fun resetState()
    fun hideError()
    fun clearError()
    fun submitPhoto(photo: PhotoUploadResultModel, label: String, mode: SkipAnalysisEnum)
    fun navigateTo(screen: IdentificationFlow)
    fun finishFlow()
    fun setRetakeStep(step: RetakeSteps)
    var loginResponse: UrjanetLoginResponse?
    fun isLoading(): BehaviorSubject<Boolean>
    val enabled: Boolean
    fun setLoggingHandler(handler: GallazaInternalLoggingHandlerUseCase?)
    fun reportStatus(name: String, status: Status)
    fun advanceFaceDetection(): QuickFaceDetectionStatus
    fun start()
    fun stop()
    fun pause()
    fun resume()
    fun retry()
    fun cancel()
    fun release()
    /** Restarts processing once the loading state turns true again (after a camera error or a new start). */
    fun onCameraError()
    /** Drops the running session's subscriptions. */
    fun resumeSession()
    /** Marks an upload as in progress unless one already is (face step retried). */
    fun retryFace()
    fun hasRetriesLeft(): Boolean
    fun showError()
    fun startFaceDetection()
}
