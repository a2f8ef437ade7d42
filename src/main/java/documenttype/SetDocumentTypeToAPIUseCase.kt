package documenttype

import app.support.DispatcherProvider
import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaUserFlowController
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.DocumentTypeRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import documentconfig.IdentificationFlow
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Sends the chosen document type to the API; failures go to onError. */
class SetDocumentTypeToAPIUseCase(
    private val apiService: APIService,
    private val rxJavaUtils: DispatcherProvider,
    private val internalLoggingHandler: GallazaInternalLoggingHandlerUseCase,
    private val onError: (Throwable) -> Unit
) {

    /**
     * The request runs on io and its callbacks on main. On success the chosen type is reported to
     * the host (the request's name, else the document's type) before success runs. Disposing the
     * composite first cancels the request, and neither callback runs.
     */
    fun setDocumentType(
        document: IdentificationFlow,
        documentTypeRequest: DocumentTypeRequest,
        compositeDisposable: CompositeDisposable,
        success: () -> Unit
    ) {
        internalLoggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - document/set")
        compositeDisposable.add(
            apiService.setDocumentTypeObservable(documentTypeRequest)
                .subscribeOn(rxJavaUtils.io)
                .observeOn(rxJavaUtils.main)
                .subscribe({
                    internalLoggingHandler.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - document/set")
                    GallazaUserFlowController.onDocumentSelected(
                        documentTypeRequest.documentType ?: document.documentTypeData.documentType.name
                    )
                    success()
                }, onError)
        )
    }
}
