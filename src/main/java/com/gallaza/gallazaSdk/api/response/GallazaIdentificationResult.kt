/*
 * Bundles the automatic, manual and suspected identification outcomes into one Parcelable result.
 * Both enums are written by constant name. The suspected flags are written by
 * SuspectedIdentificationStatus itself. Reading must follow the same order that writing uses.
 */
package com.gallaza.gallazaSdk.api.response

import android.os.Parcel
import android.os.Parcelable

class GallazaIdentificationResult(
        val autoIdentificationStatus: AutoIdentificationStatus,
        val manualIdentificationStatus: ManualIdentificationStatus,
        val suspectedIdentificationStatus: SuspectedIdentificationStatus
) : Parcelable {

    override fun toString(): String {
        return "GallazaIdentificationResult{" + "autoIdentificationStatus=" + autoIdentificationStatus +
                ", manualIdentificationStatus=" + manualIdentificationStatus +
                ", suspectedIdentificationStatus=" + suspectedIdentificationStatus +
                '}'
    }

    companion object CREATOR : Parcelable.Creator<GallazaIdentificationResult> {
        override fun createFromParcel(parcel: Parcel): GallazaIdentificationResult {
            // Reads fields in the exact order writeToParcel writes them: auto name, manual name,
            // then the two suspected integers; reordering either side would misassign values or
            // make valueOf throw.
            return GallazaIdentificationResult(
                    AutoIdentificationStatus.valueOf(parcel.readString()!!),
                    ManualIdentificationStatus.valueOf(parcel.readString()!!),
                    SuspectedIdentificationStatus.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GallazaIdentificationResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autoIdentificationStatus.name)
        parcel.writeString(manualIdentificationStatus.name)
        // Writes the suspected flags inline rather than as a nested Parcelable, so
        // createFromParcel can read them directly through the CREATOR.
        suspectedIdentificationStatus.writeToParcel(parcel, flags)
    }
}
