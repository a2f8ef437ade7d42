/*
 * Parcelable launch settings for face authentication: a token, an immediate-redirect flag and UI
 * settings. writeToParcel and createFromParcel must keep the same order (string, int, nested
 * parcelable), or the values are read into the wrong fields.
 */
package com.gallaza.gallazaSdk.faceauthentication.api

import android.os.Parcel
import android.os.Parcelable
import com.gallaza.gallazaSdk.api.ui.GallazaFaceAuthUISettings

data class FaceAuthenticationInitialization(
    val faceAuthenticationToken: String,
    val withImmediateRedirect: Boolean = false,
    val gallazaFaceAuthUISettings: GallazaFaceAuthUISettings = GallazaFaceAuthUISettings()
) : Parcelable {

    /**
     * Returns false only for an empty token, so a token of only spaces still counts.
     */
    fun isFaceAuthentication() = faceAuthenticationToken.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(faceAuthenticationToken)
        // The flag is written as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (withImmediateRedirect) 1 else 0)
        dest.writeParcelable(gallazaFaceAuthUISettings, flags)
    }

    companion object CREATOR : Parcelable.Creator<FaceAuthenticationInitialization> {

        override fun createFromParcel(parcel: Parcel): FaceAuthenticationInitialization {
            return FaceAuthenticationInitialization(parcel.readString()!!, parcel.readInt() != 0,
                parcel.readParcelable<GallazaFaceAuthUISettings>(FaceAuthenticationInitialization::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<FaceAuthenticationInitialization?> {
            return arrayOfNulls(size)
        }
    }
}
