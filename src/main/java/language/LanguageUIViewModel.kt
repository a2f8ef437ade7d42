/*
 * Pairs a name string with the locale value it stands for.
 */
package language

import com.gallaza.gallazaSdk.CoreSdkInitialization.GallazaLocaleEnum

data class LanguageUIViewModel(
    val nameResId: String,
    val enum: GallazaLocaleEnum
)
