/*
 * Holds a set of UI configuration values, filled either through the nested chaining builder or
 * restored from an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order, because a Parcel stores no field names. Nullable Booleans travel as a
 * three-state byte, and enums travel as their name strings. The builder's defaults match the
 * class's own field defaults, so build() with no setter calls gives the same values as the no-arg
 * constructor. CREATOR is the entry point the Android framework uses to rebuild instances.
 */
package com.gallaza.gallazaSdk.api.ui

import liveness.LivenessSettings
import android.os.Parcel
import android.os.Parcelable
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.api.models.DocumentCameraFrameVisibility
import com.gallaza.gallazaSdk.api.models.GallazaDocumentSelectionTypeEnum
import com.gallaza.gallazaSdk.api.models.GallazaOnBoardingViewTypeEnum
import com.gallaza.gallazaSdk.api.models.ImmediateRedirectEnum
import com.gallaza.gallazaSdk.camerasession.commoncamerasession.presentation.model.GallazaInstructionsType

/**
 * Every field is a public var, so a built or unparceled instance can still be changed afterwards.
 */
class GallazaUISettingsV2 : Parcelable {
    /**
     * Three-state: null means never set, and the parcel format keeps null apart from false.
     */
    var isAdditionalSupportEnabled: Boolean? = null

    var gallazaOnBoardingViewTypeEnum: GallazaOnBoardingViewTypeEnum = GallazaOnBoardingViewTypeEnum.MULTIPLE_STATIC

    var isLanguageSelectionNeeded: Boolean = true

    var gallazaInstructionsType: GallazaInstructionsType = GallazaInstructionsType.NONE

    /**
     * Non-null with a default, which is why the Parcel constructor asserts its read value with !!.
     */
    var gallazaLivenessSettings: LivenessSettings = LivenessSettings(false, false, false)

    var gallazaIdentificationResultsUISettingsV2: GallazaIdentificationResultsUISettingsV2 = GallazaIdentificationResultsUISettingsV2()

    var gallazaDocumentSelectionType: GallazaDocumentSelectionTypeEnum = GallazaDocumentSelectionTypeEnum.NAVIGATE_ON_CONTINUE_BUTTON

    var skipInternalPrivacyPolicyView: Boolean? = null

    var gallazaLivenessUISettingsV2: GallazaLivenessUISettings? = null

    var documentFrameVisibility: DocumentCameraFrameVisibility? = null

    var immediateRedirectEnum: ImmediateRedirectEnum? = null

    constructor()
    /**
     * Reads in the same order writeToParcel writes. Moving or adding a field on only one side
     * shifts every later read. Worked example: false is written as 0x2, which is neither 0 nor 1,
     * so it reads back as false.
     */
    constructor(parcel: Parcel) : this() {
        // Nullable booleans: 0 = null, 1 = true, any other value = false
        val additionalSupportByte = parcel.readByte()
        isAdditionalSupportEnabled =
            if (additionalSupportByte == 0x0.toByte()) null else additionalSupportByte == 0x1.toByte()
        gallazaOnBoardingViewTypeEnum =
            GallazaOnBoardingViewTypeEnum.valueOf(parcel.readString()!!)
        isLanguageSelectionNeeded = parcel.readByte() != 0x0.toByte()
        gallazaInstructionsType =
            GallazaInstructionsType.valueOf(parcel.readString()!!)
        gallazaLivenessUISettingsV2 =
            parcel.readParcelable(GallazaLivenessUISettings::class.java.classLoader)
        // writeToParcel always writes this non-null field, so reading null here throws
        // NullPointerException through !!.
        gallazaLivenessSettings =
            parcel.readParcelable(LivenessSettings::class.java.classLoader)!!
        gallazaIdentificationResultsUISettingsV2 =
            parcel.readParcelable(GallazaIdentificationResultsUISettingsV2::class.java.classLoader)!!
        gallazaDocumentSelectionType =
            GallazaDocumentSelectionTypeEnum.valueOf(parcel.readString()!!)
        val skipPrivacyPolicyByte = parcel.readByte()
        skipInternalPrivacyPolicyView =
            if (skipPrivacyPolicyByte == 0x0.toByte()) null else skipPrivacyPolicyByte == 0x1.toByte()
        documentFrameVisibility =
            parcel.readParcelable(DocumentCameraFrameVisibility::class.java.classLoader)
        // A null string, written when the field was null, maps back to null without calling
        // valueOf.
        immediateRedirectEnum = parcel.readString()?.let { ImmediateRedirectEnum.valueOf(it) }
    }

    /**
     * Only build() calls this. It assigns the builder's current references, so the result and the
     * builder share nested objects such as the liveness and results settings.
     */
    private constructor(gallazaBuilder: GallazaUIBuilderV2) : this() {
        gallazaOnBoardingViewTypeEnum = gallazaBuilder.gallazaOnBoardingViewTypeEnum
        isLanguageSelectionNeeded = gallazaBuilder.isLanguageSelectionNeeded
        gallazaInstructionsType = gallazaBuilder.gallazaInstructionsType
        gallazaLivenessUISettingsV2 = gallazaBuilder.gallazaLivenessUISettingsV2
        gallazaLivenessSettings = gallazaBuilder.gallazaLivenessSettings
        gallazaIdentificationResultsUISettingsV2 =
            gallazaBuilder.gallazaIdentificationResultsUISettingsV2
        isAdditionalSupportEnabled = gallazaBuilder.isAdditionalSupportEnabled
        gallazaDocumentSelectionType = gallazaBuilder.gallazaDocumentSelectionType
        skipInternalPrivacyPolicyView = gallazaBuilder.skipInternalPrivacyPolicyView
        documentFrameVisibility = gallazaBuilder.documentFrameVisibility
        immediateRedirectEnum = gallazaBuilder.immediateRedirectEnum
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Maps null, true and false to 0, 1 and 2 so the reader can restore null. A two-state byte
        // would turn null into false.
        parcel.writeByte(
            when (isAdditionalSupportEnabled) {
                null -> 0x0
                true -> 0x1
                false -> 0x2
            }
        )
        parcel.writeString(gallazaOnBoardingViewTypeEnum.name)
        // The field is non-null, so two states are enough. The reader treats any non-zero byte as
        // true.
        parcel.writeByte(if (isLanguageSelectionNeeded) 1 else 0)
        parcel.writeString(gallazaInstructionsType.name)
        // A null value is written as a null marker, and readParcelable returns null for it.
        parcel.writeParcelable(gallazaLivenessUISettingsV2, flags)
        parcel.writeParcelable(gallazaLivenessSettings, flags)
        parcel.writeParcelable(gallazaIdentificationResultsUISettingsV2, flags)
        parcel.writeString(gallazaDocumentSelectionType.name)
        parcel.writeByte(
            when (skipInternalPrivacyPolicyView) {
                null -> 0x0
                true -> 0x1
                false -> 0x2
            }
        )
        parcel.writeParcelable(documentFrameVisibility, flags)
        // writeString accepts null, which is how an unset redirect survives the round trip.
        parcel.writeString(immediateRedirectEnum?.name)
    }

    /**
     * Named CREATOR so the framework finds the static field it requires to unparcel this type.
     */
    companion object CREATOR : Parcelable.Creator<GallazaUISettingsV2> {
        override fun createFromParcel(parcel: Parcel): GallazaUISettingsV2 {
            return GallazaUISettingsV2(parcel)
        }

        /**
         * Returns null slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<GallazaUISettingsV2?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each with method sets one field and returns this, so calls chain. The fields are public vars
     * and can also be set directly, including back to null, which the with methods cannot do
     * because they take non-null arguments.
     */
    class GallazaUIBuilderV2 {
        var isAdditionalSupportEnabled: Boolean? = null
        var gallazaOnBoardingViewTypeEnum = GallazaOnBoardingViewTypeEnum.MULTIPLE_STATIC
        var isLanguageSelectionNeeded = true
        var gallazaInstructionsType = GallazaInstructionsType.NONE
        /**
         * Each builder creates its own instance, so separate builders never share a default
         * LivenessSettings object.
         */
        var gallazaLivenessSettings = LivenessSettings(false, false, false)
        var gallazaIdentificationResultsUISettingsV2 = GallazaIdentificationResultsUISettingsV2()
        var gallazaDocumentSelectionType = GallazaDocumentSelectionTypeEnum.NAVIGATE_ON_CONTINUE_BUTTON
        var skipInternalPrivacyPolicyView: Boolean? = null
        var gallazaLivenessUISettingsV2: GallazaLivenessUISettings? = null
        var documentFrameVisibility: DocumentCameraFrameVisibility? = null
        var immediateRedirectEnum: ImmediateRedirectEnum? = null

        /**
         * Can be called repeatedly. Each call creates a new settings object, but each one holds
         * the same nested objects as this builder.
         */
        fun build(): GallazaUISettingsV2 {
            return GallazaUISettingsV2(this)
        }

        fun withLivenessUISettings(gallazaLivenessUISettingsV2: GallazaLivenessUISettings):
                GallazaUIBuilderV2 {
            this.gallazaLivenessUISettingsV2 = gallazaLivenessUISettingsV2
            return this
        }

        fun withLivenessSettings(gallazaLivenessSettings: LivenessSettings): GallazaUIBuilderV2 {
            this.gallazaLivenessSettings = gallazaLivenessSettings
            return this
        }

        fun withAdditionalSupportView(isAdditionalSupportEnabled: Boolean): GallazaUIBuilderV2 {
            this.isAdditionalSupportEnabled = isAdditionalSupportEnabled
            return this
        }

        /**
         * Sets gallazaOnBoardingViewTypeEnum. The builder has no separate confirmation field.
         */
        fun withConfirmationView(gallazaOnBoardingViewTypeEnum: GallazaOnBoardingViewTypeEnum):
                GallazaUIBuilderV2 {
            this.gallazaOnBoardingViewTypeEnum = gallazaOnBoardingViewTypeEnum
            return this
        }

        fun withLanguageSelection(isLanguageSelectionNeeded: Boolean): GallazaUIBuilderV2 {
            this.isLanguageSelectionNeeded = isLanguageSelectionNeeded
            return this
        }

        fun withInstructions(gallazaInstructionsType: GallazaInstructionsType): GallazaUIBuilderV2 {
            this.gallazaInstructionsType = gallazaInstructionsType
            return this
        }

        fun withGallazaIdentificationResultsUISettingsV2(gallazaIdentificationResultsUISettingsV2:
                                                        GallazaIdentificationResultsUISettingsV2): GallazaUIBuilderV2 {
            this.gallazaIdentificationResultsUISettingsV2 = gallazaIdentificationResultsUISettingsV2
            return this
        }

        fun withGallazaDocumentSelectionType(gallazaDocumentSelectionType: GallazaDocumentSelectionTypeEnum):
                GallazaUIBuilderV2 {
            this.gallazaDocumentSelectionType = gallazaDocumentSelectionType
            return this
        }

        fun withDocumentFrameVisibility(documentFrameVisibility: DocumentCameraFrameVisibility):
                GallazaUIBuilderV2 {
            this.documentFrameVisibility = documentFrameVisibility
            return this
        }

        /**
         * Once set, the last string in the parcel is a constant name instead of null.
         */
        fun withImmediateRedirect(immediateRedirectEnum: ImmediateRedirectEnum): GallazaUIBuilderV2 {
            this.immediateRedirectEnum = immediateRedirectEnum
            return this
        }

        /**
         * Stores true or false. If never called, the value stays null, which the parcel code keeps
         * distinct from false.
         */
        fun withSkipInternalPrivacyPolicy(shouldSkipInternalPrivacyPolicy: Boolean):
                GallazaUIBuilderV2 {
            this.skipInternalPrivacyPolicyView = shouldSkipInternalPrivacyPolicy
            return this
        }
    }
}
