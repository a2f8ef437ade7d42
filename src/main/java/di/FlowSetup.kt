package di

import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import userdetails.IdentificationUserDetailsService
import userdetails.StoreUserDetails

/**
 * The flow objects built once the partner info and countries have loaded. flowManager stays null
 * until init runs.
 */
class FlowSetup {

    private var flowManager: IdentificationUserDetailsService? = null

    fun init(
        gallazaSettings: GallazaSettingsV2,
        partnerInfo: PartnerInfo,
        countryList: List<*>,
        storeUserDetails: StoreUserDetails,
    ) {
        flowManager = IdentificationUserDetailsService(gallazaSettings, partnerInfo, countryList, storeUserDetails)
    }

    /** The run's flow state: partner info, flow type, document types and the chosen one. */
    fun flowManager(): IdentificationUserDetailsService? = flowManager
}
