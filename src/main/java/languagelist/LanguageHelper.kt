package languagelist

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum
import language.LanguageUIViewModel
import java.util.Locale

/**
 * Lists the languages the SDK can be shown in, one per GallazaLocaleEnum value, each named in its
 * own language (for example "Deutsch" for DE).
 */
class LanguageHelper {

    fun getLanguages(): List<LanguageUIViewModel> = GallazaLocaleEnum.values().map { localeEnum ->
        val locale = Locale(localeEnum.locale)
        val name = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        LanguageUIViewModel(name, localeEnum)
    }
}
