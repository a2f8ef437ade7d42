/*
 * Enumerates five screen identifiers, from DocumentsSelection through CountrySelection, as fixed
 * choices.
 */
package com.gallaza.gallazaSdk.liveness.idcheck.presentation.models

enum class ZoomIdCheckInitializationParentVC {
    DocumentsSelection, IdentificationResults, SplashScreen, ConfirmationView, CountrySelection
}
