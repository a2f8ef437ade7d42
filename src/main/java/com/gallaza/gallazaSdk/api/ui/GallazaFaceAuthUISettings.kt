package com.gallaza.gallazaSdk.api.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Face authentication's screen options: skip the onboarding view, offer the language choice. */
@Parcelize
class GallazaFaceAuthUISettings(
    var skipOnBoardingView: Boolean = false,
    var isLanguageSelectionNeeded: Boolean = true,
) : Parcelable
