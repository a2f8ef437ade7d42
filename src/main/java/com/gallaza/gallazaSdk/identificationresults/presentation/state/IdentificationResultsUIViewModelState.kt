/*
 * Three states of the identification results screen (reset, in progress, uploads finished), each
 * wrapping the same view model type. T appears in no property, so it only affects typing.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

import identification.IdentificationResultsUIViewModel

sealed class IdentificationResultsUIViewModelState<out T> {
    data class Reset<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()
    data class InProgress<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()
    data class UploadsFinished<out T>(val data: IdentificationResultsUIViewModel) : IdentificationResultsUIViewModelState<T>()
}
