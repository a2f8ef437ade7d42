package app.gallaza.state

/** The capture screen's loading dialog: not shown, loading, failed (retry offered) or done. */
sealed class LoadingState {

    object Idle : LoadingState()

    object Loading : LoadingState()

    object Failed : LoadingState()

    object Finished : LoadingState()
}
