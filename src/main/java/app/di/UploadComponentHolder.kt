/*
 * Keeps the user-details config and the document uploader in mutable slots that start as null. The
 * two init methods fill them, and the getters return them unchecked. initConfig must run before
 * initUploader, because the uploader is built with whatever config is stored at that moment,
 * including null.
 */
package app.di

import app.flow2.FlowController
import app.storage.FileStore
import app.support.DispatcherProvider
import app.support.DocumentFileHelper
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import upload.DocumentUploader
import userdetails.IdentificationUserDetailsService
import userdetails.StoreUserDetails

internal class UploadComponentHolder {
    private var userDetailsConfig: IdentificationUserDetailsService? = null
    private var uploader: DocumentUploader? = null

    fun getConfig(): IdentificationUserDetailsService? = userDetailsConfig

    fun getUploader(): DocumentUploader? = uploader

    fun initUploader(
        storeIdentificationSessionData: FlowController,
        backgroundUploadingDataSource: FileStore,
        gallazaInternalLoggingHandlerUseCase: GallazaInternalLoggingHandlerUseCase,
        apiServiceProvider: ApiServiceProvider,
        rxJavaUtils: DispatcherProvider,
        internalStorageManager: DocumentFileHelper,
    ) {
        // The uploader holds the config reference taken at this point. A later initConfig replaces
        // only this holder's field, so initUploader must run again for the uploader to use the new
        // config.
        uploader = DocumentUploader(
            storeIdentificationSessionData,
            backgroundUploadingDataSource,
            gallazaInternalLoggingHandlerUseCase,
            apiServiceProvider.createApiService(),
            rxJavaUtils,
            userDetailsConfig,
            internalStorageManager,
        )
    }

    fun initConfig(
        gallazaSettings: GallazaSettingsV2,
        partnerInfo: PartnerInfo,
        countryList: List<Any>,
        storeUserDetailsDetails: StoreUserDetails,
    ) {
        // Replaces any earlier config; an uploader that already exists keeps the one it was built
        // with.
        userDetailsConfig = IdentificationUserDetailsService(
            gallazaSettings,
            partnerInfo,
            countryList,
            storeUserDetailsDetails,
        )
    }
}
