/*
 * Groups a plain title string with the description and button resource objects for the
 * suspected-results view.
 */
package com.gallaza.gallazaSdk.api.ui

data class IdentificationSuspectedResultsViewResources(
    val title: String,
    val description: SuspectedResultsDescriptionResources,
    val buttonResources: SuspectedResultsButtonResources,
)
