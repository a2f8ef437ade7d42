/*
 * Holds up to two optional card title resource ids, both null by default.
 */
package app.identification.titles

data class PhotoResultDetailsCardTitlesViewModel(
    val photoResultCardTitle: Int? = null,
    val photoResultCardTitleSecond: Int? = null,
)
