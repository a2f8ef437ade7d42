package app.gallaza.flow2

/** Hides the secondary connection notice. */
class DelayedHideTask(private val host: ConnectivityWatcher) : Runnable {
    /**
     * Posted on the watcher's main-looper handler, so changing views here is allowed.
     */
    override fun run() {
        ConnectivityWatcher.setSecondaryLoaderVisible(host, false)
    }
}
