package app.results.ui

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage

/**
 * Returns the message string of an [ErrorMessage] matching the given locale code.
 * Returns the English string if the locale code matches no known locale, and null when the
 * message has no text in the chosen language.
 */
internal object ErrorMessageLocalizer {

    /**
     * values() builds a fresh array on each call, and the search walks the constants in order.
     */
    fun localize(locale: String, errorMessage: ErrorMessage): String? {
        // Requires exact, case-sensitive equality with a constant's locale string; any other
        // spelling of the same language matches nothing and falls back to English.
        return when (GallazaLocaleEnum.values().find { it.locale == locale }) {
            // Putting null in the EN branch makes this when exhaustive without else, so a new
            // GallazaLocaleEnum constant without its own branch fails to compile.
            GallazaLocaleEnum.EN, null -> errorMessage.en
            GallazaLocaleEnum.LT -> errorMessage.lt
            GallazaLocaleEnum.PL -> errorMessage.pl
            GallazaLocaleEnum.RU -> errorMessage.ru
            GallazaLocaleEnum.RO -> errorMessage.ro
            GallazaLocaleEnum.LV -> errorMessage.lv
            GallazaLocaleEnum.FR -> errorMessage.fr
            GallazaLocaleEnum.IT -> errorMessage.it
            GallazaLocaleEnum.DE -> errorMessage.de
            GallazaLocaleEnum.ES -> errorMessage.es
            GallazaLocaleEnum.SV -> errorMessage.sv
            GallazaLocaleEnum.BG -> errorMessage.bg
            GallazaLocaleEnum.ET -> errorMessage.et
            GallazaLocaleEnum.CS -> errorMessage.cs
            GallazaLocaleEnum.NL -> errorMessage.nl
            GallazaLocaleEnum.UK -> errorMessage.uk
            GallazaLocaleEnum.PT -> errorMessage.pt
            GallazaLocaleEnum.VI -> errorMessage.vi
            GallazaLocaleEnum.SK -> errorMessage.sk
            GallazaLocaleEnum.ID -> errorMessage.id
            GallazaLocaleEnum.HI -> errorMessage.hi
            GallazaLocaleEnum.TH -> errorMessage.th
            GallazaLocaleEnum.HU -> errorMessage.hu
            GallazaLocaleEnum.DA -> errorMessage.da
            GallazaLocaleEnum.EL -> errorMessage.el
            GallazaLocaleEnum.HR -> errorMessage.hr
            GallazaLocaleEnum.NO -> errorMessage.no
            GallazaLocaleEnum.SR -> errorMessage.sr
            GallazaLocaleEnum.FI -> errorMessage.fi
            GallazaLocaleEnum.TR -> errorMessage.tr
            GallazaLocaleEnum.ZH -> errorMessage.zh
        }
    }

}
