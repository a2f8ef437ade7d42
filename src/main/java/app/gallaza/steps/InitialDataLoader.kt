/*
 * Loads partner settings and then the country list, one after the other, and combines both into
 * one InitialLoadingState. The partner request runs first. Only when it succeeds is the country
 * request started inside flatMap, and the two results are passed together as a Pair to the final
 * map. That map builds the step list, resolves each country against CountryEnum, and copies every
 * nullable partner field into a PartnerInfo, giving each one a default. An error from either
 * request, or from building the state, ends the returned Single with that error.
 */
package app.gallaza.steps

import android.app.Application
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum
import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum
import com.gallaza.gallazaSdk.countriesselection.ui.model.CountryEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.Personalisation
import com.gallaza.gallazaSdk.logging.domain.GallazaInternalLoggingHandlerUseCase
import gallaza.countries.CountryListRepository
import app.country.Country
import countrymapping.getCountry
import steplist.StepListBuilder
import loading.InitialLoadingState
import io.reactivex.rxjava3.core.Single

/**
 * Repository responsible for loading the data required to initialize the SDK.
 *
 * This includes fetching partner configuration and the list of supported countries
 * and combining them into a single [InitialLoadingState] object.
 */
class InitialDataLoader(
    private val application: Application,
    private val countriesListUseCase: CountryListRepository,
    private val partnerInfoUseCase: PartnerInfoRepository,
    internal val loggingHandler: GallazaInternalLoggingHandlerUseCase
) {

    /**
     * Loads partner configuration and country list asynchronously and combines
     * them into a single [InitialLoadingState].
     */
    fun loadInitialData(): Single<InitialLoadingState> {
        // If the partner request fails, flatMap is skipped, the countries are never loaded, and
        // the error goes straight to the subscriber of the returned Single.
        return partnerInfoUseCase.fetchPartnerInfo()
            .flatMap { partnerInfo ->

                loggingHandler.logEvent(
                    event = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    message = "finished - partner/info"
                )

                // loadCountries is called only after partner info has arrived, so the two requests
                // run one after the other, not in parallel.
                val countriesSingle = countriesListUseCase.loadCountries()

                // Pairing carries partnerInfo, which is in scope only inside this lambda, together
                // with the countries into the next map step. If the country request fails, the
                // chain ends here with that error.
                countriesSingle.map { countries ->

                    partnerInfo to countries
                }
            }
            .map { pair ->
                val infoDto = pair.first
                // first is the partner DTO from the first request and second is the country list
                // from the second, matching the order in which the Pair was built above.
                val countries = pair.second

                // This event is logged only when both requests have succeeded, and always after
                // the "finished - partner/info" event.
                loggingHandler.logEvent(
                    event = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    message = "finished - initiaLoadingData"
                )

                // nfc_required feeds both the step list and enforceNFC, so the two always agree.
                // Most missing flags default to false, but isShowDocumentSelection, isSdkWhiteLabeled,
                // isSdkFullCustomization and logSentry default to true.
                // EnvironmentEnum.valueOf throws IllegalArgumentException for an unknown
                // name, which turns into an error of the returned Single.
                InitialLoadingState(
                    StepListBuilder.build(
                        emptyList(),
                        infoDto.nfc_required ?: false,
                        false
                    ),
                    countryList = countries.map { countryDTO ->
                        CountryEnum.entries.find { it.countryCodeA2 == countryDTO.code }
                            ?.let { application.getCountry(it) }
                            ?: run {

                                // A country code with no matching CountryEnum entry does not fail
                                // the load; it is logged as an error event instead. For example,
                                // two unknown codes in the server list give two log events and two
                                // placeholder entries.
                                loggingHandler.logEvent(
                                    event = GallazaLoggingTypeEnum.ERROREVENT.tag,
                                    message ="newCountry " + countryDTO.code
                                )
                                // The placeholder keeps the result at one Country per DTO, in the
                                // server's order, so the list's size and positions match the
                                // server list. Its name and ISO fields are empty and its drawable
                                // is the placeholder icon.
                                Country(
                                    name = "",
                                    countryISO = "",
                                    mCountryISO3 = "",
                                    code = R.drawable.idfy_ic_placeholder
                                )
                            }
                    },
                    partnerInfo = PartnerInfo(
                        canUpload = infoDto.canUpload ?: false,
                        zoomLiveliness = infoDto.zoomLiveliness ?: false,
                        useZoomIdCheck = infoDto.useZoomIdCheck ?: false,
                        recordIdentification = infoDto.recordIdentification ?: false,
                        isShowDocumentSelection = infoDto.showDocumentSelection ?: true,
                        personalisation = infoDto.personalisation
                            ?: Personalisation(false, true, "support@mail.example", false, null),
                        ReviewSuccessful = infoDto.reviewSuccessful ?: false,
                        ReviewFailed = infoDto.reviewFailed ?: false,
                        showInstruction = infoDto.showInstruction ?: false,
                        skipCountrySelection = infoDto.skipCountrySelection ?: false,
                        skipDocumentOnboarding = infoDto.skipDocumentOnboarding ?: false,
                        skipDocumentSelection = infoDto.skipDocumentSelection ?: false,
                        nfcRequired = infoDto.nfc_required ?: false,
                        providerSelectionRequired = infoDto.checkUrjanet ?: false,
                        waitForStepUpload = infoDto.waitForStepUpload ?: false,
                        shouldDetectFace = infoDto.detectionTypes?.contains("FACE")
                            ?: false,
                        shouldDetectEyes = infoDto.detectionTypes?.contains("EYES")
                            ?: false,
                        isSdkWhiteLabeled = infoDto.isSdkWhiteLabeled ?: true,
                        isSdkFullCustomization = infoDto.isSdkFullCustomization ?: true,
                        locale = infoDto.locate,
                        smartEngines = infoDto.autoCaptureTypes?.contains("DOCUMENT")
                            ?: false,
                        scanRef = infoDto.scanRef ?: "",
                        isQuestionnaireRequired = infoDto.questionnaireRequired ?: false,
                        environment = EnvironmentEnum.valueOf(
                            infoDto.environment ?: EnvironmentEnum.PRODUCTION.name
                        ),
                        isPartnerSecure = infoDto.documentRotationOrder?.isNotEmpty()
                            ?: false,
                        documentAngleModels = (infoDto.documentRotationOrder
                            ?.toMutableList()
                            ?: arrayListOf()).also { list ->
                            if (list.isNotEmpty())
                                // CAPTURE always goes last, after the server's order. For example,
                                // [A, B] becomes [A, B, CAPTURE], while a null or empty order
                                // stays empty, matching isPartnerSecure = false.
                                list.add(DocumentAngleDetectionModelEnum.CAPTURE)
                        },
                        logSentry = infoDto.logSentry ?: true,
                        nfcOptional = infoDto.nfc_optional ?: false,
                        checkExternalCapture = infoDto.checkExternalCapture ?: false,
                        canUseMobileApp = infoDto.canUseMobileApp ?: false,
                        checkBlurAndGlareMobile = infoDto.checkBlurAndGlareMobile ?: false,
                        autoFaceCapture = infoDto.autoCaptureTypes?.contains("FACE")
                            ?: false
                    )
                )
            }
    }
}
