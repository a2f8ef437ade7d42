/*
 * Lists where a back action from the confirmation view can lead, including closing the SDK
 * entirely.
 */
package com.gallaza.gallazaSdk.features.confirmation.domain.models

internal enum class BackNavigationFromConfirmationViewEnum {
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToProviderSelection,
    NavigateToQuestionnaire,
}
