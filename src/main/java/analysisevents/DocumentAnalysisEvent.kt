package analysisevents

/** A one-off event that the document analysis sends to its screen. */
sealed class DocumentAnalysisEvent
