package app.gallaza.flow2

/**
 * What the activity's loading dialog shows: the progress dialog, or nothing.
 */
enum class LoadingDialogState {
    Loading,
    Canceled
}
