/*
 * Downloads the recognition bundle for a country and stores it as a file in the app cache.
 * loadBundle first needs the native library to load and the two-letter code to map to a
 * three-letter one. Then it requests the bundle URL, downloads the file on the io scheduler,
 * writes it with saveBundleToFile, and hands the file path to the caller on the main scheduler.
 * Every failure after the library check ends with the caller receiving an empty string. The
 * request is added to the shared CompositeDisposable, so disposing it stops delivery.
 */
package app.gallaza.flow2

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.core.domain.models.SmartEnginesBundleResponse
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.requestBodies.AuthTokenRequest
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import com.gallaza.gallazaSdk.networking.domain.utils.apiservies.APIService
import app.retry.retrySingle
import java.io.File
import java.io.FileOutputStream
import app.support.DispatcherProvider
import app.identification2.ErrorStoreHolder
import okhttp3.ResponseBody
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class SmartEnginesBundleLoader(
    private val compositeDisposable: CompositeDisposable,
    private val context: Context,
    private val rxJavaUtils: DispatcherProvider,
    private val gallazaSettings: GallazaSettingsV2,
    private val loggingUseCase: GallazaInternalLoggingHandlerUseCase?,
    private val gallazaErrorUiUseCase: ErrorStoreHolder,
    private val apiService: APIService,
) : SmartEnginesLoader {

    /**
     * Streams the body into the cache file, overwriting any earlier copy. It returns the file
     * path, or an empty string when the body is null or any exception happens while writing.
     */
    private fun saveBundleToFile(responseBody: ResponseBody?): String {
        val sesePath =
            File(context.cacheDir.absolutePath, FILENAME).path

        if (responseBody == null) {
            return ""
        }

        return try {
            responseBody.source().inputStream().use { inputStream ->
                FileOutputStream(sesePath).use { fos ->
                    val data = ByteArray(4096)
                    var count: Int
                    // read returns -1 at end of stream. Otherwise count holds the number of bytes
                    // just filled, and only those bytes are written.
                    while (inputStream.read(data).also { count = it } != -1) {
                        fos.write(data, 0, count)
                    }
                    fos.flush()
                }
            }

            sesePath
        } catch (exception: Exception) {
            ""
        }
    }

    override fun loadBundle(countryISO: String, result: (String) -> Unit) {
        try {
            // If the native library cannot be loaded, an error code is recorded and the method
            // returns without calling result.
            System.loadLibrary("jniidengine")
        } catch (ex: UnsatisfiedLinkError) {
            gallazaErrorUiUseCase.errorStore.add("DOC_RECOGNITION_SDK_NOT_INTEGRATED")
            return
        }

        // Matching ignores case, so an input of "de" matches an entry whose countryCodeA2 is "DE",
        // and that entry's three-letter code is uppercased. If nothing matches, result gets an
        // empty string and no request is made.
        val iso3 = CountryEnum.values()
            .firstOrNull { it.countryCodeA2.equals(countryISO, ignoreCase = true) }
            ?.countryCodeA3
            ?.uppercase()
            ?: run {
                loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "ios3 is null")
                result("")
                return
            }

        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "started - smartengines/template-mobile")
        val body = AuthTokenRequest(gallazaSettings.authToken)

        val disposable = apiService.getSmartEnginesUrl(iso3, body)
            .subscribeOn(rxJavaUtils.io)
            .retrySingle(false)
            .flatMap { urlResponse: SmartEnginesBundleResponse ->
                if (!urlResponse.exists || urlResponse.url == null) {
                    throw NullPointerException("item is null")
                }
                apiService.getSmartEnginesFile(urlResponse.url!!).subscribeOn(rxJavaUtils.io).retrySingle(true)
            }
            .map { saveBundleToFile(it) }
            .observeOn(rxJavaUtils.main)
            .subscribe(
                {
                    loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "finished - smartengines/template-mobile")
                    if (it != null) {
                        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "se_bundle exists")
                        result(it)
                    } else {
                        loggingUseCase?.logEvent(GallazaLoggingTypeEnum.NETWORKREQEUST.tag, "se_bundle null")
                        result("")
                    }
                },
                BundleErrorCallback(result)
            )

        // Once the composite is cleared, neither subscriber callback runs, so result may never be
        // called.
        compositeDisposable.add(disposable)
    }

    companion object {
        private const val FILENAME = "smart_engines.se"
    }
}
