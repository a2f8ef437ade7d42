/*
 * Four destinations reachable from document selection, one of which closes the SDK.
 */
package com.gallaza.gallazaSdk.navigation.domain.models

enum class NavigationFromDocumentSelectionEnum {
    NavigateToCountrySelection, CloseSDK, NavigateToProviderSelection, NavigateToQuestionnaire
}
