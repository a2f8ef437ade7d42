package loading

import android.os.Parcelable
import app.country.Country
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import documentconfig.IdentificationFlow
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/** What the SDK loads before its first screen: the steps, the countries and the partner's setup. */
@Parcelize
data class InitialLoadingState(
    val steps: List<Step>,
    val countryList: List<Country>,
    val partnerInfo: PartnerInfo,
) : Parcelable {
    /** The document types offered, once fetched and filtered; empty before. Not parcelled. */
    @IgnoredOnParcel
    var documentTypes: List<IdentificationFlow> = emptyList()
}
