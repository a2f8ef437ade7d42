package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Personalisation(
    val showPrivacyPolicy: Boolean = false,
    val showSupportEmail: Boolean = true,
    val supportEmail: String = "support@mail.example",
    val showAdditionalSupport: Boolean = false,
    val privacyPolicyViews: PrivacyPolicy? = null,
) : Parcelable {

    // Written in constructor order, as PartnerInfo writes its own fields; the CREATOR reads them
    // back in the same order.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showPrivacyPolicy) 1 else 0)
        parcel.writeInt(if (showSupportEmail) 1 else 0)
        parcel.writeString(supportEmail)
        parcel.writeInt(if (showAdditionalSupport) 1 else 0)
        parcel.writeParcelable(privacyPolicyViews, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Personalisation> {
        override fun createFromParcel(parcel: Parcel): Personalisation {
            return Personalisation(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readParcelable(PrivacyPolicy::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<Personalisation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Personalisation> = Creator()
    }
}
