/*
 * Builds an error report from the settings' auth token and the logging registry's tag values, then
 * sends it through the API service as a Single.
 */
package app.identification2

import io.reactivex.rxjava3.core.Single
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.errorhandling.domain.models.ErrorReportModel
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.logging.domain.LogRegistry
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import okhttp3.ResponseBody

class ReportErrorUseCase(
    private val settings: GallazaSettingsV2,
    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase,
    private val apiService: APIService,
) : ErrorReportExecutor {
    override fun execute(): Single<ResponseBody> {
        // The start log is written and the tag values are read when execute() is called, not when
        // the returned Single is subscribed.
        loggingUseCase.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - identification/error")
        val body =
            ErrorReportModel(
                settings.authToken,
                LogRegistry.InstanceProvider.getInstance().getTagValues(),
            )
        return apiService.reportError(body)
    }
}
