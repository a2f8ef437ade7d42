/*
 * Holds an error's message and identifier, filled by Moshi from the JSON keys of the same names,
 * by the two-argument constructor, or from a Parcel, so it can be passed between Android
 * components.
 */
package com.gallaza.gallazaSdk.idenfycore.internal.sdkResponses

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class GallazaErrorResponse() : Parcelable {
    @field:Json(name = "message")
    var message: String? = null

    @field:Json(name = "identifier")
    var identifier: String? = null

    constructor(identifier: String?, message: String?) : this() {
        this.identifier = identifier
        this.message = message
    }

    override fun toString(): String {
        return "GallazaErrorResponse{" +
                "message='" + message + '\'' +
                ", identifier='" + identifier + '\'' +
                '}'
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes message then identifier; the Parcel constructor reads them back in that same order,
     * so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(identifier)
    }

    constructor(parcel: Parcel) : this() {
        message = parcel.readString()
        identifier = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: ParcelCreator = ParcelCreator()

        class ParcelCreator : Parcelable.Creator<GallazaErrorResponse> {
            override fun createFromParcel(parcel: Parcel): GallazaErrorResponse {
                return GallazaErrorResponse(parcel)
            }

            override fun newArray(size: Int): Array<GallazaErrorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
