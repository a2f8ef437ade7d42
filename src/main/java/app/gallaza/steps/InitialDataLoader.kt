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
import io.reactivex.Single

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
    private val loggingHandler: GallazaInternalLoggingHandlerUseCase
) {

    /**
     * Loads partner configuration and country list asynchronously and combines
     * them into a single [InitialLoadingState].
     */
    fun loadInitialData(): Single<InitialLoadingState> {
        // Countries are requested only after partner info succeeds, so a partner-info error ends
        // the Single before the country list is ever loaded.
        return partnerInfoUseCase.fetchPartnerInfo()
            .flatMap { partnerInfo ->

                loggingHandler.logEvent(
                    loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    message = "finished - partner/info"
                )

                // Any error from the country load fails the whole initial load; the logging call
                // above has already run by then.
                val countriesSingle = countriesListUseCase.loadCountries()

                // The pair carries partner info into the next step together with the countries.
                countriesSingle.map { countries ->

                    partnerInfo to countries
                }
            }
            .map { pair ->
                val infoDto = pair.first
                val countries = pair.second

                // This is logged only when both requests have succeeded.
                loggingHandler.logEvent(
                    loggingType = GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
                    message = "finished - initiaLoadingData"
                )

                // nfc_required feeds both the step list and enforceNFC, so the two always agree.
                // Most missing flags default to false, but showDocumentSelection, isWhiteLabeled,
                // enableUserConsent and logSentry default to true, and forceLiveliness is always
                // false. EnvironmentEnum.valueOf throws IllegalArgumentException for an unknown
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

                                // A code with no matching CountryEnum is logged as an error rather
                                // than failing the load. A placeholder entry keeps the country
                                // list the same length and order as the server's list.
                                loggingHandler.logEvent(
                                    loggingType = GallazaLoggingTypeEnum.ERROREVENT.tag,
                                    message ="newCountry " + countryDTO.code
                                )
                                // The placeholder has empty names and codes, so it cannot be
                                // matched by code later.
                                Country(
                                    shortName = "",
                                    shortNameA3 = "",
                                    name = "",
                                    flag = R.drawable.idfy_ic_placeholder
                                )
                            }
                    },
                    partnerInfo = PartnerInfo(
                        canUpload = infoDto.canUpload ?: false,
                        zoomLiveliness = infoDto.zoomLiveliness ?: false,
                        forceLiveliness = false,
                        recordIdentification = infoDto.recordIdentification ?: false,
                        showDocumentSelection = infoDto.showDocumentSelection ?: true,
                        personalisation = infoDto.personalisation
                            ?: Personalisation(false, true, "support@mail.example", false, null),
                        reviewSuccessful = infoDto.reviewSuccessful ?: false,
                        reviewFailed = infoDto.reviewFailed ?: false,
                        showInstruction = infoDto.showInstruction ?: false,
                        skipCountrySelection = infoDto.skipCountrySelection ?: false,
                        skipDocumentOnboarding = infoDto.skipDocumentOnboarding ?: false,
                        skipDocumentSelection = infoDto.skipDocumentSelection ?: false,
                        enforceNFC = infoDto.nfc_required ?: false,
                        checkUrJaNet = infoDto.checkUrjanet ?: false,
                        waitForStepUpload = infoDto.waitForStepUpload ?: false,
                        recordFace = infoDto.detectionTypes?.contains("FACE")
                            ?: false,
                        recordEyes = infoDto.detectionTypes?.contains("EYES")
                            ?: false,
                        isWhiteLabeled = infoDto.isSdkWhiteLabeled ?: true,
                        enableUserConsent = infoDto.isSdkFullCustomization ?: true,
                        locateUser = infoDto.locate,
                        autoCaptureDocument = infoDto.autoCaptureTypes?.contains("DOCUMENT")
                            ?: false,
                        scanReference = infoDto.scanRef ?: "",
                        requireQuestionnaire = infoDto.questionnaireRequired ?: false,
                        environmentEnum = EnvironmentEnum.valueOf(
                            infoDto.environment ?: EnvironmentEnum.PRODUCTION.name
                        ),
                        isDocumentRotationEnabled1 = infoDto.documentRotationOrder?.isNotEmpty()
                            ?: false,
                        rotationOrder = (infoDto.documentRotationOrder
                            ?.toMutableList()
                            ?: arrayListOf()).also { list ->
                            if (list.isNotEmpty())
                                // CAPTURE always goes last, after the server's order. For example,
                                // [A, B] becomes [A, B, CAPTURE], while a null or empty order
                                // stays empty, matching isDocumentRotationEnabled1 = false.
                                list.add(DocumentAngleDetectionModelEnum.CAPTURE)
                        },
                        logSentry = infoDto.logSentry ?: true,
                        enableNfcOptional = infoDto.nfc_optional ?: false,
                        checkForPreCapturedVideosOnNoMedia = infoDto.checkExternalCapture ?: false,
                        canUseMobileApp = infoDto.canUseMobileApp ?: false,
                        shouldDetectBlurAndGlare = infoDto.checkBlurAndGlareMobile ?: false,
                        autoCaptureLiveness = infoDto.autoCaptureTypes?.contains("FACE")
                            ?: false
                    )
                )
            }
    }
}
