package flow

import base.SingleLiveEvent
import com.gallaza.gallazaSdk.providerselection.domain.models.UrjanetLoginResponse
import events.Event

/** Hands out the provider-login results of the flow. */
interface GallazaFlowStateViewModel {
    fun urjanetLoginResponse(): SingleLiveEvent<Event<UrjanetLoginResponse>>
}
