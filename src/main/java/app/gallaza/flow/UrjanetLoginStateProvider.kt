/*
 * Exposes a mutable LiveData of login response events that callers can observe or post to.
 */
package app.gallaza.flow

import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import events.Event
import androidx.lifecycle.MutableLiveData as MutableObservable

interface UrjanetLoginStateProvider {
    fun observeUrjanetLogin(): MutableObservable<Event<UrjanetLoginResponse>>
}
