package com.gallaza.gallazaSdk.api.initialization

import android.os.Parcel
import android.os.Parcelable

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.api.logging.GallazaSDKLoggingSettings
import com.gallaza.gallazaSdk.api.ui.GallazaUISettingsV2
import com.gallaza.gallazaSdk.faceauthentication.api.FaceAuthenticationInitialization

/**
 * Identification settings.
 */
class GallazaSettingsV2 : Parcelable {
    var authToken: String = ""
    var gallazaUISettingsV2: GallazaUISettingsV2 = GallazaUISettingsV2()
    var selectedLocale: String? = null
    var gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum = GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.NONE
    var faceAuthenticationInitialization = FaceAuthenticationInitialization("")
    var sslPinning: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The write order must match the reading constructor: token, UI settings, locale, the
        // pinning byte, then the logging level. Reordering one side without the other makes fields
        // read the wrong values.
        parcel.writeString(authToken)
        parcel.writeParcelable(gallazaUISettingsV2, flags)
        parcel.writeString(selectedLocale)
        // Stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        parcel.writeByte(if (sslPinning) 1 else 0)
        parcel.writeString(gallazaSDKLoggingEnum.name)
    }

    /**
     * This is the empty form the other constructors build on. Every field keeps the default
     * declared above.
     */
    constructor()

    private constructor(authToken: String) : this() {
        this.authToken = authToken
    }

    /**
     * Only these four fields and the token come from the builder. faceAuthenticationInitialization
     * always keeps its default here.
     */
    private constructor(gallazaBuilder: GallazaBuilderV2) : this(gallazaBuilder.authToken) {
        gallazaUISettingsV2 = gallazaBuilder.gallazaUISettingsV2
        selectedLocale = gallazaBuilder.selectedLocale
        gallazaSDKLoggingEnum = gallazaBuilder.gallazaSDKLoggingEnum
        sslPinning = gallazaBuilder.sslPinning
    }

    /**
     * The !! assumes the parcel was written by writeToParcel. There the token is a non-null
     * String, so readString returns it rather than null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!) {
        // Throws if no UI settings object was written at this position.
        gallazaUISettingsV2 = parcel.readParcelable(GallazaUISettingsV2::class.java.classLoader)!!
        selectedLocale = parcel.readString()
        sslPinning = parcel.readByte() != 0.toByte()
        gallazaSDKLoggingEnum = GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.valueOf(parcel.readString()!!)
    }

    /**
     * GallazaSettingsV2 builder class.
     */
    class GallazaBuilderV2 {
        var selectedLocale: String? = null
        var sslPinning: Boolean = false
        var authToken: String = ""
        var gallazaUISettingsV2: GallazaUISettingsV2 =
            GallazaUISettingsV2()
        var gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum =
            GallazaSDKLoggingSettings.GallazaSDKLoggingEnum.NONE

        /**
         * @param authToken Token received after generating an identification using gallaZa API
         */
        fun withAuthToken(authToken: String) = this.apply { this.authToken = authToken }

        /**
         * @param gallazaUISettingsV2 Settings related to User Interface.
         */
        fun withGallazaUISettingsV2(gallazaUISettingsV2: GallazaUISettingsV2) = this.apply { this.gallazaUISettingsV2 = gallazaUISettingsV2 }

        /**
         * @param gallazaSDKLoggingEnum Enables or disables SDK logging
         */
        fun withLogging(gallazaSDKLoggingEnum: GallazaSDKLoggingSettings.GallazaSDKLoggingEnum) = this.apply { this.gallazaSDKLoggingEnum = gallazaSDKLoggingEnum }

        /**
         * @param sslPinning Enables or disables SSL pinning. Disabled by default.
         */
        fun withSSLPinning(sslPinning: Boolean) = this.apply { this.sslPinning = sslPinning }

        /**
         * @param selectedLocale Selected locale for L10S purposes.
         * Supported locales can be found in the [GallazaLocaleEnum] enum
         */
        fun withSelectedLocale(selectedLocale: GallazaLocaleEnum) = this.apply { this.selectedLocale = selectedLocale.locale }

        /**
         * Field values are copied at build time, so later builder calls don't change the result.
         * The UI settings object is the same instance in both.
         */
        fun build(): GallazaSettingsV2 = GallazaSettingsV2(this)
    }

    /**
     * Android's Parcelable lookup needs a static field named CREATOR. Naming the companion CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<GallazaSettingsV2> {
        override fun createFromParcel(parcel: Parcel): GallazaSettingsV2 = GallazaSettingsV2(parcel)

        override fun newArray(size: Int): Array<GallazaSettingsV2?> = arrayOfNulls(size)
    }
}
