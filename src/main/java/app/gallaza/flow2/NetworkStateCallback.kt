/*
 * Forwards ConnectivityManager network events to the owner's view model. When a network is
 * available it posts an Event of false; when one is lost it posts an Event of true and starts
 * connection counting.
 */
package app.gallaza.flow2

import android.net.ConnectivityManager
import android.net.Network
import events.Event

class NetworkStateCallback(
    private val owner: ConnectivityWatcher
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // postValue is used because these callbacks arrive off the main thread.
        owner.viewModel.getInternetConnectionLiveData().postValue(Event(false))
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        owner.viewModel.getInternetConnectionLiveData().postValue(Event(true))
        owner.viewModel.startInternetConnectionCounting(owner.activity)
    }
}
