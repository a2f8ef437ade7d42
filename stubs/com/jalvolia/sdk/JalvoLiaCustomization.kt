// Stand-in for the JalvoLia SDK's look settings (com.jalvolia.sdk), a vendor SDK that no registry
// serves: plain holders of the values that the app sets, which a session would be drawn with.
// JalvoLiaIDScanCustomization is the project's own file in this package.
package com.jalvolia.sdk

import android.graphics.Color
import android.graphics.Typeface

enum class JalvoLiaExitAnimationStyle { NONE }

class JalvoLiaCustomization {
    var feedbackCustomization = JalvoLiaFeedbackCustomization()
    var frameCustomization = JalvoLiaFrameCustomization()
    var ovalCustomization = JalvoLiaOvalCustomization()
    var resultScreenCustomization = JalvoLiaResultScreenCustomization()
    var guidanceCustomization = JalvoLiaGuidanceCustomization()
    var overlayCustomization = JalvoLiaOverlayCustomization()
    var cancelButtonCustomization = JalvoLiaCancelButtonCustomization()
    var vocalGuidanceCustomization = JalvoLiaVocalGuidanceCustomization()
    var idScanCustomization = JalvoLiaIDScanCustomization()
    var ocrConfirmationCustomization = JalvoLiaOCRConfirmationCustomization()

    var exitAnimationSuccess: JalvoLiaExitAnimationStyle? = null
        private set
    var exitAnimationUnsuccess: JalvoLiaExitAnimationStyle? = null
        private set

    fun setExitAnimationSuccessCustom(style: JalvoLiaExitAnimationStyle) {
        exitAnimationSuccess = style
    }

    fun setExitAnimationUnsuccessCustom(style: JalvoLiaExitAnimationStyle) {
        exitAnimationUnsuccess = style
    }
}

class JalvoLiaFeedbackCustomization {
    var backgroundColors: Int = Color.BLACK
    var textFont: Typeface? = null
}

class JalvoLiaFrameCustomization {
    var backgroundColor: Int = Color.WHITE
    var borderColor: Int = Color.WHITE
    var borderWidth: Int = 0
}

class JalvoLiaOvalCustomization {
    var strokeColor: Int = Color.WHITE
    var strokeWidth: Int = 2
    var progressColor1: Int = Color.BLUE
    var progressColor2: Int = Color.BLUE
    var progressRadialOffset: Int = 6
}

class JalvoLiaResultScreenCustomization {
    var foregroundColor: Int = Color.BLACK
    var activityIndicatorColor: Int = Color.BLUE
    var uploadProgressFillColor: Int = Color.BLUE
    var uploadProgressTrackColor: Int = Color.LTGRAY
    var showUploadProgressBar: Boolean = true
    var resultAnimationSuccessBackgroundImage: Int = 0
    var resultAnimationUnsuccessBackgroundImage: Int = 0
    var customResultAnimationSuccess: Int = 0
    var messageFont: Typeface? = null
}

class JalvoLiaGuidanceCustomization {
    var backgroundColors: Int = Color.WHITE
    var foregroundColor: Int = Color.BLACK
    var readyScreenHeaderTextColor: Int = Color.BLACK
    var readyScreenSubtextTextColor: Int = Color.BLACK
    var readyScreenTextBackgroundColor: Int = Color.WHITE
    var buttonBorderColor: Int = Color.TRANSPARENT
    var buttonBorderWidth: Int = 0
    var buttonCornerRadius: Int = 0
    var buttonBackgroundNormalColor: Int = Color.BLUE
    var buttonBackgroundHighlightColor: Int = Color.BLUE
    var buttonBackgroundDisabledColor: Int = Color.GRAY
    var retryScreenImageBorderColor: Int = Color.TRANSPARENT
    var cameraPermissionsScreenImage: Int = 0
    var headerFont: Typeface? = null
    var readyScreenHeaderFont: Typeface? = null
    var subtextFont: Typeface? = null
    var readyScreenSubtextFont: Typeface? = null
    var buttonFont: Typeface? = null
}

class JalvoLiaOverlayCustomization {
    var brandingImage: Int = 0
    var showBrandingImage: Boolean = true
}

class JalvoLiaCancelButtonCustomization {
    enum class ButtonLocation { DISABLED }

    var customImage: Int = 0

    var buttonLocation: ButtonLocation? = null
        private set

    fun setLocation(location: ButtonLocation) {
        buttonLocation = location
    }
}

class JalvoLiaVocalGuidanceCustomization {
    enum class VocalGuidanceMode { NO_VOCAL_GUIDANCE }

    var mode: VocalGuidanceMode? = null
}

class JalvoLiaOCRConfirmationCustomization {
    var mainHeaderFont: Typeface? = null
    var buttonFont: Typeface? = null
    var buttonBackgroundNormalColor: Int = Color.BLUE
    var buttonBackgroundHighlightColor: Int = Color.BLUE
    var mainHeaderTextColor: Int = Color.BLACK
    var sectionHeaderTextColor: Int = Color.BLACK
    var mainHeaderDividerLineColor: Int = Color.LTGRAY
}
