package app.confirmation.titles

import app.documentdata.IdentificationDocumentData

/**
 * Holds the document data that the confirmation screen's icon, name and step titles are built
 * from; set once per update before any of them is read.
 */
internal class TitleProvider {
    lateinit var data: IdentificationDocumentData
}
