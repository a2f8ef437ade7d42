/*
 * Four navigation outcomes, from document selection to closing the SDK or the camera.
 */
package com.gallaza.gallazaSdk.navigation.domain.models

enum class CountrySkippingNavigationEnum {
    NavigateToDocumentSelection,
    NavigateToCountrySelection,
    CloseSDK,
    NavigateToCameraForAnalyzation,
}
