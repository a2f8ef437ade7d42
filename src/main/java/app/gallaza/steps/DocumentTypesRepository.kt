/*
 * Fetches document types from the API using the stored user's auth token, retries through
 * retrySingle, and maps each DTO to a DocumentType in the same order. Each DTO's additional steps
 * are copied into a fresh map, with null texts replaced by an empty map. A type name matching a
 * DocumentTypeEnum constant gets a label from DocumentLabelMapper and keeps the DTO's NFC flag. A
 * null or unmatched name, or any exception while building the details, falls back to OTHER with
 * the raw name kept and NFC off. Start and finish are logged only when a logging use case was
 * given.
 */
package app.gallaza.steps

import android.app.Application
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeDTO
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.document.DocumentState
import documentconfig.AdditionalStep
import documentconfig.DocumentDetails
import documentconfig.DocumentType
import app.documents.DocumentLabelMapper
import app.documents.SettingsMapper
import app.retry.retrySingle
import io.reactivex.rxjava3.core.Single
import userdetails.StoreUserDetails

class DocumentTypesRepository(
    private val context: Application,
    private val apiService: APIService,
    private var storeUserDetails: StoreUserDetails,
    private var loggingUseCase: GallazaInternalLoggingHandlerUseCase?
) {

    fun fetchDocumentTypes(): Single<List<DocumentType>> {
        loggingUseCase?.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "started - document/list-v3"
        )
        // The auth token is read now, when fetchDocumentTypes is called, not later when the Single
        // runs.
        val documentsTypes: Single<List<DocumentTypeDTO>> =
            apiService.getDocumentsTypes(storeUserDetails.userDetails.authToken)

        // Output has one DocumentType per DTO item, so an empty list maps to an empty list.
        val documentTypes = documentsTypes.retrySingle(false).map { items: List<DocumentTypeDTO> ->
            items.map { it ->
                val documentType = it.type
                val map = mutableMapOf<String, AdditionalStep>()
                val entries = it.additionalSteps?.entries

                // Null additionalSteps leaves the map empty instead of failing.
                entries?.forEach { entry ->
                    // Add the additional step
                    map[entry.key] = AdditionalStep(
                        texts = entry.value.texts ?: emptyMap(),
                        settings = SettingsMapper.toSerializableMap(entry.value.settings)
                    )
                }

                try {
                    // A null type throws at !! and a name with no matching constant makes valueOf
                    // throw IllegalArgumentException; both go to the catch below.
                    val documentTypeEnum: DocumentTypeEnum = DocumentTypeEnum.valueOf(documentType!!)

                    val details =
                        DocumentDetails(documentTypeEnum, DocumentLabelMapper.getDocumentLabel(documentTypeEnum, context))

                    DocumentType(
                        type = details,
                        steps = it.steps ?: listOf(
                            Step.FRONT.jsonName,
                            Step.BACK.jsonName,
                            Step.FACE.jsonName
                        ),
                        additionalSteps =  map,
                        nfcSupported = it.nfcSupported
                    )
                } catch (exception: Exception) {
                    // Fallback wraps the raw name, which may be null, in DocumentNameUnknown,
                    // forces OTHER and sets NFC false whatever the DTO said; steps and additional
                    // steps follow the same rules as the success branch.
                    DocumentType(
                        type = DocumentDetails(
                            DocumentTypeEnum.OTHER,
                            DocumentState.DocumentNameUnknown(documentType)
                        ),
                        steps = it.steps ?: listOf(
                            Step.FRONT.jsonName,
                            Step.BACK.jsonName,
                            Step.FACE.jsonName
                        ),
                        additionalSteps = map,
                        nfcSupported = false
                    )
                }
            }
        }

        // Finish is logged only on success; an error reaching the subscriber after retries logs
        // nothing here.
        return documentTypes.doOnSuccess {
            loggingUseCase?.logEvent(
                GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                "finished - document/list-v3"
            )
        }
    }
}
