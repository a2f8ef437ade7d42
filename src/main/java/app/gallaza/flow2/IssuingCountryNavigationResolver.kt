package app.gallaza.flow2

import com.gallaza.gallazaSdk.navigation.domain.models.CountrySkippingNavigationEnum
import userdetails.IdentificationUserDetailsService

/**
 * Decides where the flow goes after the splash screen from the partner's country and document
 * selection settings. Without partner info the country is asked for.
 */
class IssuingCountryNavigationResolver(private val session: IdentificationUserDetailsService?) {

    fun resolveNavigation(): CountrySkippingNavigationEnum {
        val partnerInfo = session?.getPartnerInfo()
        if (partnerInfo == null || !partnerInfo.skipCountrySelection) {
            return CountrySkippingNavigationEnum.NavigateToCountrySelection
        }
        // The country is skipped: the document type then comes from the user's choice, or from
        // the analysis of the first photo when the partner skips document selection.
        return when {
            partnerInfo.skipDocumentSelection -> CountrySkippingNavigationEnum.NavigateToCameraForAnalyzation
            partnerInfo.isShowDocumentSelection -> CountrySkippingNavigationEnum.NavigateToDocumentSelection
            else -> CountrySkippingNavigationEnum.CloseSDK
        }
    }
}
