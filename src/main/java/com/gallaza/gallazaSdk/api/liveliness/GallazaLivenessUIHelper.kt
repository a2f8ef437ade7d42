/*
 * Copies the optional look-and-feel values in a GallazaLivenessUISettings onto a JalvoLia
 * customization object before a liveness session starts. setupCustomLiveness is the only public
 * entry point. It replaces seven sections with objects built by private getters, which read the
 * settings on every access. It then turns vocal guidance off and writes ID-check colors, fonts and
 * a document image into the idScan and ocrConfirmation sections already on the object. It sets the
 * cancel button location last, because an earlier call would act on a button object that is then
 * replaced.
 */
package com.gallaza.gallazaSdk.api.liveliness

import com.jalvolia.sdk.JalvoLiaCancelButtonCustomization
import com.jalvolia.sdk.JalvoLiaCustomization
import com.jalvolia.sdk.JalvoLiaFeedbackCustomization
import com.jalvolia.sdk.JalvoLiaFrameCustomization
import com.jalvolia.sdk.JalvoLiaGuidanceCustomization
import com.jalvolia.sdk.JalvoLiaOvalCustomization
import com.jalvolia.sdk.JalvoLiaOverlayCustomization
import com.jalvolia.sdk.JalvoLiaResultScreenCustomization
import com.jalvolia.sdk.JalvoLiaVocalGuidanceCustomization
import com.gallaza.gallazaSdk.R
import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.DocumentTypeEnum
import documentconfig.IdentificationFlow

/**
 * Turns GallazaLivenessUISettings into JalvoLia customization objects. Each unset (null) setting is
 * skipped, so JalvoLia's default for that field stays.
 */
class GallazaLivenessUIHelper(private val gallazaLivenessUISettings: GallazaLivenessUISettings) {
    /**
     * Builds a new result-screen object on each call and copies up to eight optional values into
     * it. The settings object is only read here and is never changed.
     */
    private fun getResultScreenCustomization(): JalvoLiaResultScreenCustomization {
        val resultScreenCustomization = JalvoLiaResultScreenCustomization()
        gallazaLivenessUISettings.livenessResultScreenForegroundColor?.let {
            resultScreenCustomization.foregroundColor = it
        }
        gallazaLivenessUISettings.livenessResultScreenIndicatorColor?.let {
            resultScreenCustomization.activityIndicatorColor = it
        }
        gallazaLivenessUISettings.livenessResultScreenUploadProgressFillColor?.let {
            resultScreenCustomization.uploadProgressFillColor = it
        }
        gallazaLivenessUISettings.livenessResultScreenUploadProgressTrackColor?.let {
            resultScreenCustomization.uploadProgressTrackColor = it
        }
        // The setting is a nullable flag, so null keeps JalvoLia's default, while an explicit
        // false is written through just as true is.
        gallazaLivenessUISettings.livenessResultScreenShowUploadProgressBar?.let {
            resultScreenCustomization.showUploadProgressBar = it
        }
        gallazaLivenessUISettings.livenessResultScreenResultAnimationSuccessBackgroundImage?.let {
            resultScreenCustomization.resultAnimationSuccessBackgroundImage = it
        }
        gallazaLivenessUISettings.livenessResultScreenResultAnimationUnsuccessBackgroundImage?.let {
            resultScreenCustomization.resultAnimationUnsuccessBackgroundImage = it
        }
        gallazaLivenessUISettings.livenessResultScreenMessageFont?.let {
            resultScreenCustomization.messageFont = it
        }
        return resultScreenCustomization
    }

    /**
     * A custom getter with no backing field, so every read builds a new object. Its only optional
     * value is the custom image. setupCustomLiveness later sets this object's location to
     * DISABLED.
     */
    private val zoomCancelCustomization: JalvoLiaCancelButtonCustomization
        get() {
            val cancelButtonCustomization = JalvoLiaCancelButtonCustomization()
            gallazaLivenessUISettings.livenessCancelButtonImage?.let {
                cancelButtonCustomization.customImage = it
            }
            return cancelButtonCustomization
        }

    private val zoomFeedbackCustomization: JalvoLiaFeedbackCustomization
        get() {
            val feedbackCustomization = JalvoLiaFeedbackCustomization()
            // The setting is assigned to backgroundColors exactly as given, with no conversion.
            gallazaLivenessUISettings.livenessFeedbackBackgroundColor?.let {
                feedbackCustomization.backgroundColors = it
            }
            gallazaLivenessUISettings.livenessFeedbackFont?.let { feedbackCustomization.textFont = it }
            return feedbackCustomization
        }

    private val zoomFrameCustomization: JalvoLiaFrameCustomization
        get() {
            val frameCustomization = JalvoLiaFrameCustomization()
            // Border color and border width are independent, so setting only the width keeps
            // JalvoLia's default border color.
            gallazaLivenessUISettings.livenessFrameColor?.let { frameCustomization.borderColor = it }
            gallazaLivenessUISettings.livenessFrameWidth?.let { frameCustomization.borderWidth = it }
            gallazaLivenessUISettings.livenessFrameBackgroundColor?.let {
                frameCustomization.backgroundColor = it
            }
            return frameCustomization
        }

    private val zoomGuidanceCustomization: JalvoLiaGuidanceCustomization
        get() {
            val guidanceCustomization = JalvoLiaGuidanceCustomization()
            // One setting fills three fields. Header and subtext text colors therefore always
            // match the foreground color whenever it is given, and there is no way to set them
            // apart here.
            gallazaLivenessUISettings.livenessReadyScreenForegroundColor?.let {
                guidanceCustomization.foregroundColor = it
                guidanceCustomization.readyScreenHeaderTextColor = it
                guidanceCustomization.readyScreenSubtextTextColor = it
            }
            // As with the feedback section, the value is assigned to backgroundColors unchanged.
            gallazaLivenessUISettings.livenessReadyScreenBackgroundColor?.let {
                guidanceCustomization.backgroundColors = it
            }
            gallazaLivenessUISettings.livenessReadyScreenTextBackgroundColor?.let {
                guidanceCustomization.readyScreenTextBackgroundColor = it
            }
            // The button settings from here to the disabled color each write one guidance field.
            // None of them depends on another.
            gallazaLivenessUISettings.livenessReadyScreenButtonBorderColor?.let {
                guidanceCustomization.buttonBorderColor = it
            }
            gallazaLivenessUISettings.livenessReadyScreenButtonBorderWidth?.let {
                guidanceCustomization.buttonBorderWidth = it
            }
            gallazaLivenessUISettings.livenessReadyScreenButtonCornerRadius?.let {
                guidanceCustomization.buttonCornerRadius = it
            }
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundNormalColor?.let {
                guidanceCustomization.buttonBackgroundNormalColor = it
            }
            // The setting is named "Highlighted" but feeds the guidance field named
            // buttonBackgroundHighlightColor.
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundHighlightedColor?.let {
                guidanceCustomization.buttonBackgroundHighlightColor = it
            }
            gallazaLivenessUISettings.livenessReadyScreenButtonBackgroundDisabledColor?.let {
                guidanceCustomization.buttonBackgroundDisabledColor = it
            }
            // The camera-permission screen image is part of the guidance section, so it is set
            // here rather than in its own section.
            gallazaLivenessUISettings.livenessCameraPermissionsScreenImage?.let {
                guidanceCustomization.cameraPermissionsScreenImage = it
            }
            // The header font goes into both the general headerFont and readyScreenHeaderFont. The
            // subtext font below uses the same two-field pattern.
            gallazaLivenessUISettings.livenessReadyScreenHeaderFont?.let {
                guidanceCustomization.headerFont = it
                guidanceCustomization.readyScreenHeaderFont = it
            }
            gallazaLivenessUISettings.livenessReadyScreenSubtextFont?.let {
                guidanceCustomization.subtextFont = it
                guidanceCustomization.readyScreenSubtextFont = it
            }
            gallazaLivenessUISettings.livenessReadyScreenButtonFont?.let {
                guidanceCustomization.buttonFont = it
            }
            // The retry-screen image border color is also stored on the guidance object.
            gallazaLivenessUISettings.livenessRetryScreenImageBorderColor?.let {
                guidanceCustomization.retryScreenImageBorderColor = it
            }
            return guidanceCustomization
        }

    /**
     * progressColor1 and progressColor2 are set independently, so giving only one keeps JalvoLia's
     * default for the other.
     */
    private val zoomOvalCustomization: JalvoLiaOvalCustomization
        get() {
            val ovalCustomization = JalvoLiaOvalCustomization()
            gallazaLivenessUISettings.livenessIdentificationOvalProgressColor1?.let {
                ovalCustomization.progressColor1 = it
            }
            gallazaLivenessUISettings.livenessIdentificationOvalProgressColor2?.let {
                ovalCustomization.progressColor2 = it
            }
            gallazaLivenessUISettings.livenessIdentificationProgressStrokeWidth?.let {
                ovalCustomization.strokeWidth = it
            }
            gallazaLivenessUISettings.livenessIdentificationProgressStrokeColor?.let {
                ovalCustomization.strokeColor = it
            }
            gallazaLivenessUISettings.livenessIdentificationProgressRadialOffset?.let {
                ovalCustomization.progressRadialOffset = it
            }
            return ovalCustomization
        }

    private val zoomOverlayCustomization: JalvoLiaOverlayCustomization
        get() {
            val overlayCustomization = JalvoLiaOverlayCustomization()
            // The visibility flag and the branding image are read separately. Giving an image
            // without the flag leaves JalvoLia's default visibility in place.
            gallazaLivenessUISettings.livenessReadyScreenShowBrandingImage?.let {
                overlayCustomization.showBrandingImage = it
            }
            gallazaLivenessUISettings.livenessOverlayBrandingImage?.let {
                overlayCustomization.brandingImage = it
            }
            return overlayCustomization
        }

    /**
     * Unlike the other sections, idScanCustomization and ocrConfirmationCustomization are changed
     * in place rather than replaced. Any fields this method does not touch keep whatever values
     * they had before the call.
     */
    private fun setIdCheckCustomization(
        currentCustomization: JalvoLiaCustomization,
        selectedDocument: IdentificationFlow?
    ) {
        var imageResource: Int
        // The nested ID-check settings are used with plain member access, with no null check,
        // while each value inside them is optional.
        val livenessIdCheckCustomization = gallazaLivenessUISettings.livenessIdCheckCustomization
        // Button colors, the header font and the button font go into both the ID scan section and
        // the OCR confirmation section. This keeps the two screens consistent.
        livenessIdCheckCustomization.buttonBackgroundNormalColor?.let {
            currentCustomization.idScanCustomization.buttonBackgroundNormalColor = it
            currentCustomization.ocrConfirmationCustomization.buttonBackgroundNormalColor = it
        }
        livenessIdCheckCustomization.buttonBackgroundHighlightColor?.let {
            currentCustomization.idScanCustomization.buttonBackgroundHighlightColor = it
            currentCustomization.ocrConfirmationCustomization.buttonBackgroundHighlightColor = it
        }
        // The capture-screen and review-screen text backgrounds and the capture frame stroke exist
        // only on the ID scan section.
        livenessIdCheckCustomization.captureScreenTextBackgroundColor?.let {
            currentCustomization.idScanCustomization.captureScreenTextBackgroundColor = it
        }
        livenessIdCheckCustomization.reviewScreenTextBackgroundColor?.let {
            currentCustomization.idScanCustomization.reviewScreenTextBackgroundColor = it
        }
        livenessIdCheckCustomization.captureFrameStrokeColor?.let {
            currentCustomization.idScanCustomization.captureFrameStrokeColor = it
        }
        livenessIdCheckCustomization.headerFont?.let {
            currentCustomization.idScanCustomization.headerFont = it
            currentCustomization.ocrConfirmationCustomization.mainHeaderFont = it
        }
        livenessIdCheckCustomization.subtextFont?.let {
            currentCustomization.idScanCustomization.subtextFont = it
        }
        livenessIdCheckCustomization.buttonFont?.let {
            currentCustomization.idScanCustomization.buttonFont = it
            currentCustomization.ocrConfirmationCustomization.buttonFont = it
        }
        // A single color sets both the main header text and the section header text on the OCR
        // confirmation screen.
        livenessIdCheckCustomization.mainHeaderColor?.let {
            currentCustomization.ocrConfirmationCustomization.mainHeaderTextColor = it
            currentCustomization.ocrConfirmationCustomization.sectionHeaderTextColor = it
        }
        livenessIdCheckCustomization.mainHeaderDividerColor?.let {
            currentCustomization.ocrConfirmationCustomization.mainHeaderDividerLineColor = it
        }
        // The safe-call chain gives null when no document is selected or when its type data is
        // missing. Null then falls into the else branch. For example, PASSPORT gives the passport
        // drawable, while any other type or null gives the identity-card drawable.
        val documentType = selectedDocument?.documentTypeData?.documentType
        imageResource = if (documentType == DocumentTypeEnum.PASSPORT) {
            R.drawable.ic_document_passport
        } else {
            R.drawable.ic_document_identity_card_smile
        }
        // This is written on every call, whatever the settings say, so any earlier
        // selection-screen image is overwritten.
        currentCustomization.idScanCustomization.selectionScreenDocumentImage = imageResource
    }

    /**
     * Changes currentCustomization in place and returns nothing. selectedDocument may be null, in
     * which case the identity-card image is used.
     */
    fun setupCustomLiveness(
        currentCustomization: JalvoLiaCustomization, selectedDocument: IdentificationFlow?
    ) {
        // Each section below gets a freshly built object. Anything set earlier on these sections
        // of currentCustomization is discarded, and settings left null fall back to JalvoLia
        // defaults.
        currentCustomization.feedbackCustomization = zoomFeedbackCustomization
        currentCustomization.frameCustomization = zoomFrameCustomization
        currentCustomization.ovalCustomization = zoomOvalCustomization
        // The result screen is built by a function rather than a property getter, but like the
        // getters it creates a new object on each call.
        currentCustomization.resultScreenCustomization = getResultScreenCustomization()
        currentCustomization.guidanceCustomization = zoomGuidanceCustomization
        currentCustomization.overlayCustomization = zoomOverlayCustomization
        currentCustomization.cancelButtonCustomization = zoomCancelCustomization
        // Vocal guidance is always switched off, and no setting can change this. The mode is set
        // on the vocal guidance object already present, not on a replacement.
        currentCustomization.vocalGuidanceCustomization.mode =
            JalvoLiaVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
        // Runs after the replacements above. The ID scan and OCR confirmation sections it edits
        // are not among the replaced sections.
        setIdCheckCustomization(currentCustomization, selectedDocument)
        // This must come after the cancel button object is assigned above. If it ran earlier, the
        // new object from zoomCancelCustomization would replace the disabled one and bring back
        // the default location.
        currentCustomization.cancelButtonCustomization.setLocation(
            JalvoLiaCancelButtonCustomization.ButtonLocation.DISABLED
        )
    }
}
