/*
 * Sets up the JalvoLia liveness screens and sorts session outcomes. createCustomization returns
 * the caller's ready-made customization untouched when there is one. Otherwise it builds a new
 * customization object and fills it through GallazaLivenessUIHelper. The helper is fed either the
 * caller's settings or a default settings set built here from theme colors, asset fonts and image
 * resources. After that, the success animation may be switched when the partner config or face
 * authentication calls for it. The isFailureStatus and getStatusThemeRes extensions work on their
 * own, mapping a session status to a failure flag or a theme resource.
 */
package liveness2

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.jalvolia.sdk.JalvoLiaCustomization
import com.jalvolia.sdk.JalvoLiaExitAnimationStyle
import com.jalvolia.sdk.JalvoLiaFeedbackCustomization
import com.jalvolia.sdk.JalvoLiaFrameCustomization
import com.jalvolia.sdk.JalvoLiaSessionStatus
import com.gallaza.gallazaSdk.api.initialization.GallazaSettingsV2
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUIHelper
import com.gallaza.gallazaSdk.api.liveliness.GallazaLivenessUISettings
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PartnerInfo
import documentconfig.IdentificationFlow

/**
 * Builds the JalvoLia look for a liveness session. A custom UI object from the caller is returned
 * as is. Otherwise defaults go through the helper, and the face-ID success animation may then be
 * swapped in.
 */
fun createCustomization(
    context: Context,
    livelinessSettings: GallazaLivenessUISettings?,
    identificationFlow: IdentificationFlow?,
    partnerConfig: PartnerInfo?,
    gallazaSettingsV2: GallazaSettingsV2
): JalvoLiaCustomization {

    // An early return here also skips the face-ID animation check further down, so a
    // caller-supplied customization is never changed.
    livelinessSettings?.livenessCustomUISettings?.let {
        return it
    }

    // These colors are resolved once against the context's theme and then reused across many
    // settings below.
    val livenessFrameColor = ContextCompat.getColor(context, 2131100161)
    val livenessFrameBackgroundColor = ContextCompat.getColor(context, 2131100004)
    val feedbackBackgroundColor = ContextCompat.getColor(context, 2131099936)

    val personalCustomization = JalvoLiaCustomization()

    val feedbackCustomization = JalvoLiaFeedbackCustomization()
    val frameCustomization = JalvoLiaFrameCustomization()

    feedbackCustomization.backgroundColors = feedbackBackgroundColor
    personalCustomization.frameCustomization = frameCustomization
    personalCustomization.feedbackCustomization = feedbackCustomization

    // The exit animations are set before the helper runs, so setupCustomLiveness starts from an
    // object that already has them.
    personalCustomization.setExitAnimationSuccessCustom(JalvoLiaExitAnimationStyle.NONE)
    personalCustomization.setExitAnimationUnsuccessCustom(JalvoLiaExitAnimationStyle.NONE)

    val gallazaSettings: GallazaLivenessUISettings
    // Both branches end in the same setupCustomLiveness call on personalCustomization. They differ
    // only in the settings object passed in. Caller settings are used exactly as given, and none
    // of the defaults below are mixed into them.
    if (livelinessSettings != null) {
        val helper = GallazaLivenessUIHelper(livelinessSettings)
        helper.setupCustomLiveness(personalCustomization, identificationFlow)
    } else {
        // Default settings are built from scratch only when the caller gave no settings at all.
        gallazaSettings = GallazaLivenessUISettings()
        with(gallazaSettings) {
            this.livenessFeedbackBackgroundColor = feedbackBackgroundColor

            this.livenessFrameBackgroundColor = livenessFrameBackgroundColor
            this.livenessFrameColor = livenessFrameBackgroundColor
            this.livenessFrameWidth = 0
            this.livenessIdentificationProgressStrokeWidth = 2
            this.livenessIdentificationProgressRadialOffset = 6
            this.livenessIdentificationProgressStrokeColor = feedbackBackgroundColor

            this.livenessIdentificationOvalProgressColor1 = livenessFrameBackgroundColor
            this.livenessIdentificationOvalProgressColor2 = livenessFrameBackgroundColor
            this.livenessCancelButtonImage = 2131231434

            this.livenessCameraPermissionsScreenImage = 2131231433

            this.livenessOverlayBrandingImage = 2131231435

            this.livenessReadyScreenForegroundColor = ContextCompat.getColor(context, 2131100143)
            this.livenessReadyScreenBackgroundColor = livenessFrameBackgroundColor
            this.livenessReadyScreenTextBackgroundColor = feedbackBackgroundColor

            this.livenessReadyScreenButtonBorderColor = feedbackBackgroundColor
            this.livenessReadyScreenButtonBorderWidth = 1
            this.livenessReadyScreenButtonCornerRadius = 4
            this.livenessReadyScreenButtonBackgroundNormalColor = feedbackBackgroundColor
            this.livenessReadyScreenButtonBackgroundHighlightedColor = feedbackBackgroundColor
            this.livenessReadyScreenButtonBackgroundDisabledColor = ContextCompat.getColor(context, 2131100143)
            this.livenessReadyScreenShowBrandingImage = true
            // Typeface.createFromAsset loads from the app's assets and throws if the font file is
            // missing. Each call here loads the file again rather than reusing an earlier
            // Typeface.
            this.livenessReadyScreenButtonFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")
            this.livenessReadyScreenHeaderFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")
            this.livenessReadyScreenSubtextFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_regular.ttf")

            this.livenessRetryScreenImageBorderColor = feedbackBackgroundColor

            this.livenessResultScreenForegroundColor = ContextCompat.getColor(context, 2131100143)
            this.livenessResultScreenIndicatorColor = feedbackBackgroundColor
            this.livenessResultScreenUploadProgressFillColor = feedbackBackgroundColor
            this.livenessResultScreenUploadProgressTrackColor = livenessFrameBackgroundColor
            this.livenessResultScreenShowUploadProgressBar = true
            this.livenessResultScreenMessageFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")

            // The ID-check customization takes the feedback color in its constructor; its fonts
            // are attached afterwards and the finished object is stored on the settings.
            val customization = GallazaLivenessUISettings.LivenessIdCheckCustomization(feedbackBackgroundColor)
            customization.buttonFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")
            customization.headerFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")
            customization.subtextFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_regular.ttf")
            this.livenessIdCheckCustomization = customization

            this.livenessResultScreenResultAnimationSuccessBackgroundImage = 2131231436
            this.livenessResultScreenResultAnimationSuccessBackgroundImage = 2131231436
            this.livenessResultScreenResultAnimationUnsuccessBackgroundImage = 2131231436

            this.livenessIdentificationOvalProgressColor1 = livenessFrameColor
            this.livenessIdentificationOvalProgressColor2 = livenessFrameColor
            this.livenessFeedbackFont = Typeface.createFromAsset(context.assets, "fonts/hkgrotesk_bold.ttf")
        }
        val helper = GallazaLivenessUIHelper(gallazaSettings)
        helper.setupCustomLiveness(personalCustomization, identificationFlow)
    }

    // Because && binds tighter than ||, this reads as (partner present, not using zoom ID check,
    // and zoomLiveliness on) or face authentication. For example, a null partnerConfig with face
    // authentication enabled still gives true.
    val showFaceId = partnerConfig != null
            && !partnerConfig.useZoomIdCheck
            && partnerConfig.zoomLiveliness
            || gallazaSettingsV2.faceAuthenticationInitialization.isFaceAuthentication()

    if (showFaceId) {
        // Zero is Android's null resource ID, so this clears the success background image before
        // the custom success animation is set.
        personalCustomization.resultScreenCustomization.resultAnimationSuccessBackgroundImage = 0
        personalCustomization.resultScreenCustomization.customResultAnimationSuccess = 2131231117
    }

    return personalCustomization
}

/**
 * The when has no else branch, so it must list every enum constant. A status added to
 * JalvoLiaSessionStatus stops this from compiling until it is placed in one group.
 */
val JalvoLiaSessionStatus.isFailureStatus: Boolean
    get() = when (this) {
        JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED,
        JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
        JalvoLiaSessionStatus.TIMEOUT,
        JalvoLiaSessionStatus.USER_CANCELLED,
        JalvoLiaSessionStatus.USER_CANCELLED_VIA_HARDWARE_BUTTON,
        JalvoLiaSessionStatus.SESSION_UNSUCCESSFUL,
        JalvoLiaSessionStatus.CAMERA_PERMISSION_DENIED,
        JalvoLiaSessionStatus.CONTEXT_SWITCH,
        JalvoLiaSessionStatus.CAMERA_INITIALIZATION_ISSUE,
        JalvoLiaSessionStatus.UNKNOWN_INTERNAL_ERROR,
        JalvoLiaSessionStatus.LOCKED_OUT,
        JalvoLiaSessionStatus.MISSING_GUIDANCE_IMAGES,
        JalvoLiaSessionStatus.USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT,
        JalvoLiaSessionStatus.INITIALIZATION_NOT_COMPLETED,
        JalvoLiaSessionStatus.SESSION_EXPIRED -> true

        // Success and the key, device and network setup statuses are not counted as failures here.
        JalvoLiaSessionStatus.SESSION_COMPLETED_SUCCESSFULLY,
        JalvoLiaSessionStatus.ENCRYPTION_KEY_INVALID,
        JalvoLiaSessionStatus.NON_PRODUCTION_MODE_KEY_INVALID,
        JalvoLiaSessionStatus.DEVICE_NOT_SUPPORTED,
        JalvoLiaSessionStatus.NON_PRODUCTION_MODE_NETWORK_REQUIRED -> false
    }

/**
 * Both orientation statuses share one theme and TIMEOUT has its own. Every other status, including
 * success, falls through to the default theme.
 */
fun JalvoLiaSessionStatus.getStatusThemeRes(): Int {
    return when (this) {
        JalvoLiaSessionStatus.LANDSCAPE_MODE_NOT_ALLOWED,
        JalvoLiaSessionStatus.REVERSE_PORTRAIT_NOT_ALLOWED -> 2131951936
        JalvoLiaSessionStatus.TIMEOUT -> 2131951937
        else -> 2131951935
    }
}
