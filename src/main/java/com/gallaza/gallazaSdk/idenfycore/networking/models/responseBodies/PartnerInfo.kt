/*
 * Holds a partner's settings for a session and moves them through an Android Parcel. writeToParcel
 * writes every property in one fixed order: booleans as the ints 1 or 0, strings as they are, the
 * nested Personalisation through its own writeToParcel, enums by their names, and the angle-model
 * list as a count followed by names. Creator.createFromParcel reads the values back in that same
 * order and passes them to the constructor by position. The write order, the read order and the
 * order of the constructor parameters must therefore all change together. The companion exposes
 * CREATOR, which Android uses to rebuild instances.
 */
package com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies

import android.os.Parcel
import android.os.Parcelable

import com.gallaza.gallazaSdk.camerasession.documentscamerasession.documentangledetection.domain.models.DocumentAngleDetectionModelEnum
import com.gallaza.gallazaSdk.core.domain.models.EnvironmentEnum

/**
 * Every property has a default, so PartnerInfo() with no arguments is a complete object. Most
 * properties are var and can be changed after parsing; recordIdentification is the one val.
 */
data class PartnerInfo(
    var canUpload: Boolean = false,
    
    var zoomLiveliness: Boolean = false,
    
    var useZoomIdCheck: Boolean = false,
    
    val recordIdentification: Boolean = false,
    
    var isShowDocumentSelection: Boolean = true,
    
    var personalisation: Personalisation = Personalisation(false, true, "support@mail.example", true, null),
    
    var ReviewSuccessful: Boolean = false,
    
    var ReviewFailed: Boolean = false,
    
    var showInstruction: Boolean = false,
    
    var skipCountrySelection: Boolean = false,
    
    var skipDocumentOnboarding: Boolean = false,
    
    var skipDocumentSelection: Boolean = false,
    
    var nfcRequired: Boolean = false,
    
    var providerSelectionRequired: Boolean = true,
    
    var waitForStepUpload: Boolean = false,
    
    var shouldDetectFace: Boolean = false,
    
    var shouldDetectEyes: Boolean = false,
    
    var isSdkWhiteLabeled: Boolean = true,
    
    var isSdkFullCustomization: Boolean = true,
    
    var locale: String? = null,
    
    var smartEngines: Boolean = true,
    
    var scanRef: String = "",
    
    var isQuestionnaireRequired: Boolean = false,
    
    var environment: EnvironmentEnum = EnvironmentEnum.DEVELOPMENT,
    
    var isPartnerSecure: Boolean = true,
    
    var documentAngleModels: List<DocumentAngleDetectionModelEnum> = emptyList(),
    
    var logSentry: Boolean = true,
    
    var nfcOptional: Boolean = false,

    var checkExternalCapture: Boolean = false,

    var canUseMobileApp: Boolean = false,

    var checkBlurAndGlareMobile: Boolean = false,

    var autoFaceCapture: Boolean = false,

    ) : Parcelable {
    
    // Every boolean takes one int slot, 1 for true and 0 for false; the reader treats any nonzero
    // int as true.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (canUpload) 1 else 0)
        parcel.writeInt(if (zoomLiveliness) 1 else 0)
        parcel.writeInt(if (useZoomIdCheck) 1 else 0)
        parcel.writeInt(if (recordIdentification) 1 else 0)
        parcel.writeInt(if (isShowDocumentSelection) 1 else 0)
        // Personalisation writes its fields inline with no length or marker before them, so the
        // reader must call Personalisation.CREATOR at exactly this point in the sequence.
        personalisation.writeToParcel(parcel, flags)
        parcel.writeInt(if (ReviewSuccessful) 1 else 0)
        parcel.writeInt(if (ReviewFailed) 1 else 0)
        parcel.writeInt(if (showInstruction) 1 else 0)
        parcel.writeInt(if (skipCountrySelection) 1 else 0)
        parcel.writeInt(if (skipDocumentOnboarding) 1 else 0)
        parcel.writeInt(if (skipDocumentSelection) 1 else 0)
        parcel.writeInt(if (nfcRequired) 1 else 0)
        parcel.writeInt(if (providerSelectionRequired) 1 else 0)
        parcel.writeInt(if (waitForStepUpload) 1 else 0)
        parcel.writeInt(if (shouldDetectFace) 1 else 0)
        parcel.writeInt(if (shouldDetectEyes) 1 else 0)
        parcel.writeInt(if (isSdkWhiteLabeled) 1 else 0)
        parcel.writeInt(if (isSdkFullCustomization) 1 else 0)
        // locale is nullable; writeString stores null, and readString on the reading side returns
        // null again.
        parcel.writeString(locale)
        parcel.writeInt(if (smartEngines) 1 else 0)
        // scanRef is non-null here, which the reader depends on when it applies !! to readString.
        parcel.writeString(scanRef)
        parcel.writeInt(if (isQuestionnaireRequired) 1 else 0)
        // The enum is stored as its name string. If a constant is renamed, valueOf throws
        // IllegalArgumentException for any parcel that holds the old name.
        parcel.writeString(environment.name)
        parcel.writeInt(if (isPartnerSecure) 1 else 0)
        // The size goes first so the reader knows how many names follow. For example, two models
        // are written as 2, name1, name2, and an empty list is written as just 0.
        parcel.writeInt(documentAngleModels.size)
        for (dadme in documentAngleModels) {
            parcel.writeString(dadme.name)
        }
        parcel.writeInt(if (logSentry) 1 else 0)
        parcel.writeInt(if (nfcOptional) 1 else 0)
        parcel.writeInt(if (checkExternalCapture) 1 else 0)
        parcel.writeInt(if (canUseMobileApp) 1 else 0)
        parcel.writeInt(if (checkBlurAndGlareMobile) 1 else 0)
        parcel.writeInt(if (autoFaceCapture) 1 else 0)
    }
    
    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }
    
    // Rebuilds a PartnerInfo by reading the parcel in the same order writeToParcel wrote it; one
    // read out of place shifts every value after it.
    class Creator : Parcelable.Creator<PartnerInfo> {
        override fun createFromParcel(parcel: Parcel): PartnerInfo {
            // Arguments are positional, so the trailing comments are only labels. What binds each
            // value to a property is the constructor's parameter order.
            return PartnerInfo(
                parcel.readInt() != 0, // canUpload
                parcel.readInt() != 0, // zoomLiveliness
                parcel.readInt() != 0, // useZoomIdCheck
                parcel.readInt() != 0, // recordIdentification
                parcel.readInt() != 0, // isShowDocumentSelection
                Personalisation.CREATOR.createFromParcel(parcel), // personalisation
                parcel.readInt() != 0, // ReviewSuccessful
                parcel.readInt() != 0, // ReviewFailed
                parcel.readInt() != 0, // showInstruction
                parcel.readInt() != 0, // skipCountrySelection
                parcel.readInt() != 0, // skipDocumentOnboarding
                parcel.readInt() != 0, // skipDocumentSelection
                parcel.readInt() != 0, // nfcRequired
                parcel.readInt() != 0, // providerSelectionRequired
                parcel.readInt() != 0, // waitForStepUpload
                parcel.readInt() != 0, // shouldDetectFace
                parcel.readInt() != 0, // shouldDetectEyes
                parcel.readInt() != 0, // isSdkWhiteLabeled
                parcel.readInt() != 0, // isSdkFullCustomization
                parcel.readString(), // locale
                parcel.readInt() != 0, // smartEngines
                parcel.readString()!!, // scanRef
                parcel.readInt() != 0, // isQuestionnaireRequired
                EnvironmentEnum.valueOf(parcel.readString()!!), // environment
                parcel.readInt() != 0, // isPartnerSecure
                run {
                    // Reads the count written by writeToParcel and uses it to presize the list
                    // before reading that many enum names.
                    val dadmeSize = parcel.readInt()
                    ArrayList<DocumentAngleDetectionModelEnum>(dadmeSize).apply {
                        for (i in 0 until dadmeSize) {
                            // The !! throws if a name is null, and valueOf throws if a name has no
                            // matching constant.
                            add(DocumentAngleDetectionModelEnum.valueOf(parcel.readString()!!))
                        }
                    }
                },
                parcel.readInt() != 0, // logSentry
                parcel.readInt() != 0, // nfcOptional
                parcel.readInt() != 0, // checkExternalCapture
                parcel.readInt() != 0, // canUseMobileApp
                parcel.readInt() != 0, // checkBlurAndGlareMobile
                parcel.readInt() != 0, // autoFaceCapture
            )
        }

        /**
         * Android calls this to get a typed array for parcels that hold several PartnerInfo
         * objects; every slot starts as null.
         */
        override fun newArray(size: Int): Array<PartnerInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerInfo> = Creator()
    }
}
