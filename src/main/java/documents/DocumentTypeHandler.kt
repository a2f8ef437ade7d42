package documents

/** The document-type handler the main view model holds for one SDK run. */
class DocumentTypeHandler
