package app.results.ui

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.SdkResponseModels.AutenticationResult.ErrorMessage

/**
 * Returns the message string of an [ErrorMessage] matching the given locale code.
 * Returns the English string if the locale code matches no known locale.
 */
internal object ErrorMessageLocalizer {

    /**
     * values() builds a fresh array on each call, and the search walks the constants in order.
     */
    fun localize(locale: String, errorMessage: ErrorMessage): String {
        // Requires exact, case-sensitive equality with a constant's locale string; any other
        // spelling of the same language matches nothing and falls back to English.
        return when (GallazaLocaleEnum.values().find { it.locale == locale }) {
            // Putting null in the EN branch makes this when exhaustive without else, so a new
            // GallazaLocaleEnum constant without its own branch fails to compile.
            GallazaLocaleEnum.EN, null -> errorMessage.getEn()
            GallazaLocaleEnum.LT -> errorMessage.getLt()
            GallazaLocaleEnum.PL -> errorMessage.getPl()
            GallazaLocaleEnum.RU -> errorMessage.getRu()
            GallazaLocaleEnum.RO -> errorMessage.getRo()
            GallazaLocaleEnum.LV -> errorMessage.getLv()
            GallazaLocaleEnum.FR -> errorMessage.getFr()
            GallazaLocaleEnum.IT -> errorMessage.getIt()
            GallazaLocaleEnum.DE -> errorMessage.getDe()
            GallazaLocaleEnum.ES -> errorMessage.getEs()
            GallazaLocaleEnum.SV -> errorMessage.getSv()
            GallazaLocaleEnum.BG -> errorMessage.getBg()
            GallazaLocaleEnum.ET -> errorMessage.getET()
            GallazaLocaleEnum.CS -> errorMessage.getCs()
            GallazaLocaleEnum.NL -> errorMessage.getNl()
            GallazaLocaleEnum.UK -> errorMessage.getUk()
            GallazaLocaleEnum.PT -> errorMessage.getPt()
            GallazaLocaleEnum.VI -> errorMessage.getVi()
            GallazaLocaleEnum.SK -> errorMessage.getSk()
            GallazaLocaleEnum.ID -> errorMessage.getId()
            GallazaLocaleEnum.HI -> errorMessage.getHi()
            GallazaLocaleEnum.TH -> errorMessage.getTh()
            GallazaLocaleEnum.HU -> errorMessage.getHu()
            GallazaLocaleEnum.DA -> errorMessage.getDa()
            GallazaLocaleEnum.EL -> errorMessage.getEl()
            GallazaLocaleEnum.HR -> errorMessage.getHr()
            GallazaLocaleEnum.NO -> errorMessage.getNo()
            GallazaLocaleEnum.SR -> errorMessage.getSr()
            GallazaLocaleEnum.FI -> errorMessage.getFi()
            GallazaLocaleEnum.TR -> errorMessage.getTr()
            GallazaLocaleEnum.ZH -> errorMessage.getZh()
        }
    }

}
