/*
 * Holds two suspicion flags, both false by default, and parcels them as two integers.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

data class SuspectedIdentificationStatus(val autoSuspected: Boolean = false, val manualSuspected: Boolean = false) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SuspectedIdentificationStatus> {
        override fun createFromParcel(parcel: Parcel): SuspectedIdentificationStatus {
            // Any nonzero integer reads as true; the first value is autoSuspected and the second
            // is manualSuspected, matching the write order.
            return SuspectedIdentificationStatus(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SuspectedIdentificationStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0.
        parcel.writeInt(if (autoSuspected) 1 else 0)
        parcel.writeInt(if (manualSuspected) 1 else 0)
    }
}
