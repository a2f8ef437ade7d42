package app.gallaza.flow2

import app.identification.titles.CurrentStepUIViewModel

/**
 * The file kinds the current step takes from the device's storage. Without a current step
 * nothing is allowed.
 */
class UploadFormats(private val step: CurrentStepUIViewModel?) {

    fun allowsImages(): Boolean = step?.canUploadPictureAdditionalStep == true

    fun allowsPdf(): Boolean = step?.canUploadPDFAdditionalStep == true
}
