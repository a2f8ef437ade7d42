/*
 * Three-way step status: loading, error or success.
 */
package com.gallaza.gallazaSdk.identificationresults.presentation.state

enum class IdentificationResultsStepStateEnum {
    LOADING,
    ERROR,
    SUCCESS
}
