/*
 * Describes a fingerprint request to the SDK. It carries an auth key built from a fixed app code
 * and the probe types of MIX_BASIC_WITH_COORD mode, child types included. It also carries three
 * keyed parameters: mobile client id, client id and session id.
 */
package app.bridge2

import probes.ProbeMode
import probe.ProbeType
import params.KeyedValue
import auth.RequestKey
import requests.RequestBase

class FingerprintRequest(
    private val mobileClientId: String,
    private val clientId: String,
    private val sessionId: String
) : RequestBase<String>() {
    private val appCode: String = "YOUR_APP_CODE"

    override fun getAuthKey(): RequestKey = RequestKey(appCode)

    override fun getTypes(): Set<ProbeType> =
        ProbeMode.MIX_BASIC_WITH_COORD.getParameterTypesWithChildren().toList().toSet()

    override fun getParams(): Array<KeyedValue<*>> =
        arrayOf(
            MobileClientIdValue(mobileClientId),
            ClientIdParameter(clientId),
            SessionIdValue(sessionId)
        )

    override fun reset() {}
}
