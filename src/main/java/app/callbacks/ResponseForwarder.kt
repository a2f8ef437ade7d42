/*
 * Runnable that delivers its GetCredentialResponse to the host's listener through onResult when
 * run.
 */
package app.callbacks

import credentials.GetCredentialResponse

public class ResponseForwarder(
    private val host: CallbackHost,
    private val response: GetCredentialResponse,
) : Runnable {

    override fun run() {
        host.listener().onResult(response)
    }
}
