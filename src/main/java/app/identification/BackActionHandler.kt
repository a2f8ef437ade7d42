/*
 * Contract for choosing where the back action from identification results leads.
 */
package app.identification

import com.gallaza.gallazaSdk.identificationresults.domain.models.HandleBackActionFromIdentificationResultsEnum

interface BackActionHandler {
    fun execute(): HandleBackActionFromIdentificationResultsEnum
}
