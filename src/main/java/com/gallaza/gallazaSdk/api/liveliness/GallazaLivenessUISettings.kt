/*
 * Holds the host's chosen look for the liveness and ID-check screens as mutable fields, so the
 * host can set them after construction. The constructor fields are resource integers and flags,
 * and they are written to and read from a Parcel with the object. The nested ID-check
 * customization is parcelled as part of the outer object. The ready-made customization and every
 * Typeface are body properties marked @IgnoredOnParcel. After the object is rebuilt from a Parcel,
 * those properties are back to null, whatever the host set.
 */
package com.gallaza.gallazaSdk.api.liveliness

import android.graphics.Typeface
import android.os.Parcelable
import com.jalvolia.sdk.JalvoLiaCustomization
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * How the liveness screens look. Each setting left null keeps the liveness SDK's default.
 * Colours and images are resource values; fonts are not parcelled and so last only in this process.
 */
@Parcelize
class GallazaLivenessUISettings(
    var livenessCameraPermissionsScreenImage: Int? = null,
    var livenessCancelButtonImage: Int? = null,
    var livenessFeedbackBackgroundColor: Int? = null,
    var livenessFrameBackgroundColor: Int? = null,
    var livenessFrameColor: Int? = null,
    var livenessFrameWidth: Int? = null,
    var livenessIdentificationOvalProgressColor1: Int? = null,
    var livenessIdentificationOvalProgressColor2: Int? = null,
    var livenessIdentificationProgressRadialOffset: Int? = null,
    var livenessIdentificationProgressStrokeColor: Int? = null,
    var livenessIdentificationProgressStrokeWidth: Int? = null,
    var livenessOverlayBrandingImage: Int? = null,
    var livenessReadyScreenBackgroundColor: Int? = null,
    var livenessReadyScreenButtonBackgroundDisabledColor: Int? = null,
    var livenessReadyScreenButtonBackgroundHighlightedColor: Int? = null,
    var livenessReadyScreenButtonBackgroundNormalColor: Int? = null,
    var livenessReadyScreenButtonBorderColor: Int? = null,
    var livenessReadyScreenButtonBorderWidth: Int? = null,
    var livenessReadyScreenButtonCornerRadius: Int? = null,
    var livenessReadyScreenForegroundColor: Int? = null,
    var livenessReadyScreenTextBackgroundColor: Int? = null,
    var livenessResultScreenForegroundColor: Int? = null,
    var livenessResultScreenIndicatorColor: Int? = null,
    var livenessResultScreenResultAnimationSuccessBackgroundImage: Int? = null,
    var livenessResultScreenResultAnimationUnsuccessBackgroundImage: Int? = null,
    var livenessResultScreenUploadProgressFillColor: Int? = null,
    var livenessResultScreenUploadProgressTrackColor: Int? = null,
    var livenessRetryScreenImageBorderColor: Int? = null,
    var livenessReadyScreenShowBrandingImage: Boolean? = null,
    var livenessResultScreenShowUploadProgressBar: Boolean? = null,
    var livenessIdCheckCustomization: LivenessIdCheckCustomization = LivenessIdCheckCustomization(),
) : Parcelable {

    /** A ready-made liveness look; when set, it is used as is and the settings here are ignored. */
    @IgnoredOnParcel
    var livenessCustomUISettings: JalvoLiaCustomization? = null

    // This is the font for the liveness feedback text. Because it is declared in the body and not
    // in the constructor, it can only be assigned after the object exists.
    @IgnoredOnParcel
    var livenessFeedbackFont: Typeface? = null

    // This is the font for the ready screen's button label, and it is set the same way, after
    // construction.
    @IgnoredOnParcel
    var livenessReadyScreenButtonFont: Typeface? = null

    // This is the ready screen's header font. It is null again in any copy restored from a Parcel.
    @IgnoredOnParcel
    var livenessReadyScreenHeaderFont: Typeface? = null

    // This is the ready screen's subtext font, with the same lifetime as the other fonts.
    @IgnoredOnParcel
    var livenessReadyScreenSubtextFont: Typeface? = null

    // This is the font for the result screen's message.
    @IgnoredOnParcel
    var livenessResultScreenMessageFont: Typeface? = null

    /** The ID-check (document scan) screens. */
    @Parcelize
    class LivenessIdCheckCustomization(
        var buttonBackgroundNormalColor: Int? = null,
        var buttonBackgroundHighlightColor: Int? = null,
        var captureScreenTextBackgroundColor: Int? = null,
        var reviewScreenTextBackgroundColor: Int? = null,
        var captureFrameStrokeColor: Int? = null,
        var mainHeaderColor: Int? = null,
        var mainHeaderDividerColor: Int? = null,
    ) : Parcelable {

        /**
         * This is the ID-check header font. It is dropped on parcelling even when the outer
         * settings object is the one being parcelled, because the nested object is written through
         * its own Parcelable form.
         */
        @IgnoredOnParcel
        var headerFont: Typeface? = null

        /**
         * This is the ID-check subtext font, and it is not parcelled.
         */
        @IgnoredOnParcel
        var subtextFont: Typeface? = null

        /**
         * This is the ID-check button font, and it is not parcelled.
         */
        @IgnoredOnParcel
        var buttonFont: Typeface? = null
    }
}
