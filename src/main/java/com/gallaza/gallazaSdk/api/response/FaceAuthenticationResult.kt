/*
 * Wraps one face authentication status as a Parcelable, storing the status by its enum constant
 * name.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

class FaceAuthenticationResult(val faceAuthenticationStatus: FaceAuthenticationStatus) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FaceAuthenticationResult> {
        override fun createFromParcel(parcel: Parcel): FaceAuthenticationResult {
            // Reads back the name written by writeToParcel; a missing string throws at the
            // non-null assertion, and an unknown name makes valueOf throw.
            return FaceAuthenticationResult(FaceAuthenticationStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<FaceAuthenticationResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(faceAuthenticationStatus.name)
    }
}
