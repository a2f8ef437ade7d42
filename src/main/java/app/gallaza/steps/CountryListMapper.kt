/*
 * Function object for a mapping step: given the fetched country list, it logs that the country
 * list request finished through the owner's logging handler, then pairs the list with the partner
 * info supplied at construction.
 */
package app.gallaza.steps

import com.gallaza.gallazaSdk.api.logging.GallazaLoggingTypeEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfoDTO

internal class CountryListMapper(
    private val owner: InitialDataLoader, 
    private val partnerInfo: PartnerInfoDTO,
) : (List<*>) -> Pair<PartnerInfoDTO, List<*>> {
    override fun invoke(countryList: List<*>): Pair<PartnerInfoDTO, List<*>> {
        owner.loggingHandler.logEvent(
            GallazaLoggingTypeEnum.NETWORKREQEUST.tag,
            "finished - identification/list/country"
        )
        return Pair(partnerInfo, countryList)
    }
}
