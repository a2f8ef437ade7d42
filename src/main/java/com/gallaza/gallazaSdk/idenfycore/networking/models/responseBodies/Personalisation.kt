package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner's own touches: a support address, whether the privacy policy is shown and its
 * texts. first and second are two more flags that no screen reads yet; the server may leave them out.
 */
class Personalisation(
    val first: Boolean = false,
    val second: Boolean = true,
    val supportEmail: String,
    val showPrivacyPolicy: Boolean,
    val privacyPolicyViews: PrivacyPolicy?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(if (second) 1 else 0)
        parcel.writeString(supportEmail)
        parcel.writeInt(if (showPrivacyPolicy) 1 else 0)
        parcel.writeParcelable(privacyPolicyViews, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Personalisation> {
            override fun createFromParcel(parcel: Parcel) = Personalisation(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString().orEmpty(),
                parcel.readInt() != 0,
                parcel.readParcelable(PrivacyPolicy::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<Personalisation?> = arrayOfNulls(size)
        }
    }
}
