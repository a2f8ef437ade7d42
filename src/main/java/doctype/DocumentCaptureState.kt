package doctype

/** The main view model's name for where the flow goes once a document is chosen. */
typealias DocumentCaptureState = app.document.DocumentNavigation
