package com.gallaza.gallazaSdk.CoreSdkInitialization

import com.gallaza.gallazaSdk.api.GallazaInProcessIdentificationResultsHandler
import com.gallaza.gallazaSdk.api.models.CustomWaitingFragment
import com.gallaza.gallazaSdk.api.models.GallazaFlowSettings
import com.gallaza.gallazaSdk.api.models.GallazaIdentificationResultStatus
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Singleton class, which is used to set and call identification result handler
 */
object GallazaCallbackController : GallazaInProcessIdentificationResultsHandler {
    internal var gallazaInProcessIdentificationResultsHandler: GallazaInProcessIdentificationResultsHandler? = null

    /**
     * Subject which receives true, when the current flow can be continued
     */
    internal lateinit var continueFlowSubject: BehaviorSubject<Boolean>

    /**
     * Set the identification results handler and also initialize the [continueFlowSubject]
     *
     * @param gallazaInProcessIdentificationResultsHandler handler to which the result callbacks are forwarded
     */
    @JvmStatic
    fun setGallazaCallBackHandlerAfterSDKCloses(gallazaInProcessIdentificationResultsHandler: GallazaInProcessIdentificationResultsHandler?) {
        // Each call replaces the subject, so continueFlow only reaches the newest instance.
        // Calling continueFlow before this setter throws, because the property is lateinit.
        continueFlowSubject = BehaviorSubject.create()
        this.gallazaInProcessIdentificationResultsHandler = gallazaInProcessIdentificationResultsHandler
    }

    /**
     * Method which notifies the [continueFlowSubject], that current manual identification flow can be continued.
     */
    fun continueFlow() {
        continueFlowSubject.onNext(true)
    }

    /**
     * Forwards onDestroy to the registered handler.
     */
    override fun onDestroy() {
        // Throws NullPointerException when no handler was set or null was passed to the setter;
        // the other overrides behave the same.
        gallazaInProcessIdentificationResultsHandler!!.onDestroy()
    }

    /**
     * Returns the fragment the handler creates, unchanged.
     */
    override fun onGallazaFlowFinished(gallazaFlowSettings: GallazaFlowSettings): CustomWaitingFragment {
        return gallazaInProcessIdentificationResultsHandler!!.onGallazaFlowFinished(gallazaFlowSettings)
    }

    /**
     * Forwards the received identification status to the registered handler.
     *
     * @param gallazaIdentificationResultStatus
     * [GallazaIdentificationResultStatus] object of the finished flow
     */
    override fun onIdentificationStatusReceived(gallazaIdentificationResultStatus: GallazaIdentificationResultStatus) {
        gallazaInProcessIdentificationResultsHandler!!.onIdentificationStatusReceived(gallazaIdentificationResultStatus)
    }

    /** Whether the host registered an in-process results handler for this run. */
    @JvmStatic
    fun hasInProcessResultsHandler(): Boolean = gallazaInProcessIdentificationResultsHandler != null
}
