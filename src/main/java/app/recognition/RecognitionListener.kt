package app.recognition

/**
 * What a camera session reports recognition results to (see [app.gallaza.ui.CaptureController]).
 */
interface RecognitionListener
