/*
 * Two states of the manual waiting screen: still waiting or finished.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

enum class ManualWaitingScreenState {
    WAITING,
    FINISHED
}
