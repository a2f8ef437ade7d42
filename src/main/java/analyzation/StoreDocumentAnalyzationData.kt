package analyzation

/** The main view model's name for the document analysis store. */
typealias StoreDocumentAnalyzationData = DocumentAnalyzationStore
