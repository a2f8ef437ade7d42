/*
 * Three back-navigation targets; each constant names one destination the back action can lead to.
 */
package com.gallaza.gallazaSdk.identificationresults.domain.models

enum class HandleBackActionFromIdentificationResultsEnum {
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    NavigateToCameraSession,
}
