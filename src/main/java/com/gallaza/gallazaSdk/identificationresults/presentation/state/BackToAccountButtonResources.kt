/*
 * Models the back-to-account button: shown with a label and click callback, or hidden.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

sealed class BackToAccountButtonResources {
    data class Visible(val title: String, val buttonAction: () -> Unit): BackToAccountButtonResources()
    object Hidden : BackToAccountButtonResources()
}
