/*
 * Picks the privacy policy text that matches a locale string, falls back to English when the
 * locale is unknown, and reports whether a match was found.
 */
package app.privacy

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import com.gallaza.gallazaSdk.idenfycore.networking.models.responseBodies.PrivacyPolicy

/**
 * Returns the policy for the locale and whether the locale matched. Matching is an exact string
 * compare against GallazaLocaleEnum.locale.
 */
fun findPolicyForLocale(locale: String, policy: PrivacyPolicy?): Pair<String?, Boolean> {
    val gallazaLocale = enumValues<GallazaLocaleEnum>().find { it.locale == locale }
    // The when covers every constant plus null, so adding a constant to GallazaLocaleEnum needs a
    // new branch here before this compiles.
    return when (gallazaLocale) {
        GallazaLocaleEnum.EN -> policy?.en
        GallazaLocaleEnum.LT -> policy?.lt
        GallazaLocaleEnum.RU -> policy?.ru
        GallazaLocaleEnum.RO -> policy?.ro
        GallazaLocaleEnum.LV -> policy?.lv
        GallazaLocaleEnum.PL -> policy?.pl
        GallazaLocaleEnum.FR -> policy?.fr
        GallazaLocaleEnum.IT -> policy?.it
        GallazaLocaleEnum.DE -> policy?.de
        GallazaLocaleEnum.ES -> policy?.es
        GallazaLocaleEnum.SV -> policy?.sv
        GallazaLocaleEnum.BG -> policy?.bg
        GallazaLocaleEnum.ET -> policy?.et
        GallazaLocaleEnum.CS -> policy?.cs
        GallazaLocaleEnum.NL -> policy?.nl
        GallazaLocaleEnum.UK -> policy?.uk
        GallazaLocaleEnum.PT -> policy?.pt
        GallazaLocaleEnum.VI -> policy?.vi
        GallazaLocaleEnum.SK -> policy?.sk
        GallazaLocaleEnum.ID -> policy?.id
        GallazaLocaleEnum.HI -> policy?.hi
        GallazaLocaleEnum.TH -> policy?.th
        GallazaLocaleEnum.HU -> policy?.hu
        GallazaLocaleEnum.DA -> policy?.da
        GallazaLocaleEnum.EL -> policy?.el
        GallazaLocaleEnum.HR -> policy?.hr
        GallazaLocaleEnum.NO -> policy?.no
        GallazaLocaleEnum.SR -> policy?.sr
        GallazaLocaleEnum.FI -> policy?.fi
        GallazaLocaleEnum.TR -> policy?.tr
        GallazaLocaleEnum.ZH -> policy?.zh
        // For an unknown locale the English text is still returned, but the flag is false, so an
        // unmatched string gives (policy?.en, false); a null policy gives null text with either
        // flag.
        null -> policy?.en
    } to (gallazaLocale != null)
}
