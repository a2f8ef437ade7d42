/*
 * Pairs the shared compose bases with the texts used by the suspected-results view.
 */
package com.gallaza.gallazaSdk.api.ui

data class IdentificationSuspectedResultsViewComposeViewData(
    val gallazaComposeBases: GallazaComposeBases,
    val resources: IdentificationSuspectedResultsViewResources,
)
