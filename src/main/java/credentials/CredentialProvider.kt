package credentials

import android.content.Context
import android.os.CancellationSignal
import org.json.JSONException
import androidx.credentials.Credential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import java.util.concurrent.Executor

/**
 * Implementations report outcomes through the callback rather than a return value. onGetCredential
 * may also throw JSONException, which getCredentialAsync declares and passes to its caller. The
 * executor parameter is a plain Executor; the client passes its own executor types here.
 */
interface CredentialProvider {

    /**
     * Called by [CredentialManagerClient.getCredentialAsync] to get a credential.
     *
     * @param request the client request
     * @param cancellationSignal a signal to cancel the operation in progress
     * @param executor the executor given by the caller
     * @param callback the callback that receives the response or the error
     */
    @Throws(JSONException::class)
    fun onGetCredential(context: Context,
                        request: GetCredentialRequest,
                        cancellationSignal: CancellationSignal?,
                        executor: Executor,
                        callback: OutcomeCallback<GetCredentialResponse, GetCredentialException>
    )

    /**
     * Called by [CredentialManagerClient.createCredentialAsync] to create a credential.
     *
     * @param request the request that identifies the credential to be created
     * @param cancellationSignal a signal to cancel the operation in progress
     * @param executor the executor given by the caller
     * @param callback the callback that receives the result or the error
     */
    fun onCreateCredential(
        context: Context,
        request: CredentialOption,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: OutcomeCallback<Credential, CreateCredentialException>,
    )

    /** Returns whether this provider service is available on the device.  */
    fun isAvailableOnDevice() : Boolean
}
