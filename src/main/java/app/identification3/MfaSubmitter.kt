/*
 * Contract for sending an MFA submission and running a callback once it succeeds.
 */
package app.identification3

import com.gallaza.gallazaSdk.providerselection.domain.models.MFASubmissionModel

interface MfaSubmitter {

    fun submitMfa(mfaSubmissionModel: MFASubmissionModel, success: () -> Unit)
}
