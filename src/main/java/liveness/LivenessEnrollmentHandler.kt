/*
 * Sends a liveness check to the enrollment endpoint and reports the outcome to a caller-supplied
 * callback, keeping upload-progress state and logs in step. Each call marks the liveness step
 * LOADING and builds the request model. It then runs the request on the io scheduler and handles
 * the result on main. A response flagged success == true clears the shown error, marks the step
 * SUCCESS and reports the first audit-trail image. Every response reaches the callback as
 * Completed, and any error as Failed. The subscription is held in the library-wide composite
 * disposable, so disposing that composite ends it.
 */
package liveness

import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.LivenessCheck
import com.gallaza.gallazaSdk.identificationresults.presentation.state.IdentificationResultsUploadedPhotosState
import com.gallaza.gallazaSdk.liveness.idcheck.data.models.LivenessEnrollmentModel
import com.gallaza.gallazaSdk.liveness.idcheck.domain.models.LivenessEnrollmentResponseModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIServiceOptional
import enrollment.EnrollmentResult
import app.identification2.GallazaIdentificationController
import app.flow2.FlowController
import liveness2.toStringLabel
import app.results.state.UploadProgressController
import app.retry.retrySingle
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import app.support.DispatcherProvider

/**
 * Holds no per-call state: each enrollLiveness call builds its own model, Single and observer, so
 * separate calls share nothing in this class.
 */
class LivenessEnrollmentHandler(
    private val storeIdentificationSessionData: FlowController,
    private val storeUploadedPhotosStateUseCase: UploadProgressController,
    handleErrorUseCase: GallazaIdentificationController,
    private val libraryLifecycleCompositeDisposable: CompositeDisposable,
    private val rxJavaUtils: DispatcherProvider,
    private val gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIServiceOptional,
) : LivenessEnroller {

    /**
     * Returns right after subscribing; callback runs later on the main scheduler, at most once per
     * call, with Completed or Failed, or never if the composite is disposed first.
     */
    override fun enrollLiveness(livenessCheck: LivenessCheck, callback: (EnrollmentResult) -> Unit) {
        // LOADING is set before the request starts, so progress shows at once; the error path
        // below does not change it.
        storeUploadedPhotosStateUseCase.updateStepStatus(
            Step.LIVENESS.toString(),
            IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.LOADING,
        )
        gallazaInternalLoggingHandlerUseCase.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - liveliness/enrollment/v4",
        )

        val metadata = toStringLabel()

        // The model copies five fields from livenessCheck in order and adds the computed metadata
        // last.
        val model = LivenessEnrollmentModel(
            livenessCheck.authToken,
            livenessCheck.sessionToken,
            livenessCheck.faceScan,
            livenessCheck.auditTrail,
            livenessCheck.lowQualityAuditTrailImage,
            metadata,
        )

        // subscribeOn runs the network call on io, and observeOn moves both handlers to main, so
        // state updates and callback happen on the main thread.
        val single = apiService.enrollUserLiveness(model)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .observeOn(rxJavaUtils.main)

        // The first lambda handles a response and the second any error from the chain; the
        // observer is also the Disposable tracked below.
        val observer = ConsumerSingleObserver<LivenessEnrollmentResponseModel>(
            { result ->
                gallazaInternalLoggingHandlerUseCase.logEvent(
                    GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    "finished - liveliness/enrollment/v4",
                )

                // Comparing with true treats both false and null as unsuccessful; then the step
                // stays LOADING and no error is hidden, yet the callback still gets Completed.
                if (result.success == true) {
                    storeIdentificationSessionData.hideError()
                    storeUploadedPhotosStateUseCase.updateStepStatus(
                        Step.LIVENESS.toString(),
                        IdentificationResultsUploadedPhotosState.IdentificationResultsStatus.SUCCESS,
                    )

                    // A photo is reported only when auditTrail is non-null and not empty: its
                    // first image.
                    livenessCheck.auditTrail?.firstOrNull()?.let { imageString ->
                        GallazaUserFlowController.onPhotoUploaded(imageString, "LIVENESS")
                    }
                }

                // Completed carries the whole response, so callers must check its success flag
                // themselves.
                callback(
                    EnrollmentResult.Completed(result),
                )
            },
            {
                // The throwable is dropped and no finish event is logged; callers learn only that
                // the request failed.
                callback(
                    EnrollmentResult.Failed,
                )
            },
        )
        single.subscribe(observer)

        // Clearing or disposing the composite cancels an in-flight request; if the composite is
        // already disposed, add disposes the observer at once.
        libraryLifecycleCompositeDisposable.add(observer)
    }
}
