/*
 * Groups three weights of one packaged font family, so Compose text can pick bold, regular or
 * semibold by font weight.
 */
package com.gallaza.gallazaSdk.uicomponents.core

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.gallaza.gallazaSdk.R

object GallazaFonts {
    val hkGrotesk = FontFamily(
        Font(R.font.hk_grotesk_bold, FontWeight.Bold),
        Font(R.font.hk_grotesk_regular, FontWeight.Normal),
        Font(R.font.hk_grotesk_semi_bold, FontWeight.SemiBold),
    )
}
