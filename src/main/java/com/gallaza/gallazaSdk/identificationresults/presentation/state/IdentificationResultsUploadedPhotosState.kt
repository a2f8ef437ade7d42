/*
 * Wraps a payload T as success, error or loading, each case carrying data. The nested enum names
 * the same three statuses without a payload.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

sealed class IdentificationResultsUploadedPhotosState<out R> {
    data class Success<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()
    data class Error<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()
    data class Loading<out T>(val data: T) : IdentificationResultsUploadedPhotosState<T>()

    enum class IdentificationResultsStatus {
        LOADING, SUCCESS, ERROR
    }
}
