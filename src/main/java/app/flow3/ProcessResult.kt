/*
 * Sealed result states: idle, loading, or success carrying the updated identification flow.
 */
package app.flow3

import documentconfig.IdentificationFlow

sealed class ProcessResult {
    object Idle : ProcessResult()
    object Loading : ProcessResult()
    data class Success(val updatedDocument: IdentificationFlow) : ProcessResult()
}
