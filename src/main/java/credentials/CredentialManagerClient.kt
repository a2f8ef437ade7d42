package credentials

import android.app.Activity
import android.content.Context
import android.os.CancellationSignal
import executor.CreateCallbackExecutor
import org.json.JSONException
import threading.GetCallbackExecutor
import v1.CreateCredentialException
import v1.GetCredentialException
import v1.NoCreateCredentialProviderException
import v1.NoGetCredentialProviderException

class CredentialManagerClient(context: Activity) {
    private val context: Context = context

    /**
     * Creates a credential through the provider found for the stored context.
     *
     * @param context the activity passed on to the provider
     * @param request the request specifying the credential to be created
     * @param cancellationSignal an optional signal for cancelling the call
     * @param executor the executor passed on to the provider
     * @param callback the callback invoked when the request succeeds or fails
     */
    fun createCredentialAsync(
        context: Activity,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: CreateCallbackExecutor,
        callback: OutcomeCallback<Credential, CreateCredentialException>,
    ) {
        // The lookup uses the Activity given to this client's constructor, not the context
        // argument; that argument only goes on to the provider.
        val provider =
            ProviderLookup.find(
                ProviderLookup(this.context)
            )
        // When no provider is found the callback gets the error and the safe call below is
        // skipped, so the provider is never called.
        if (provider == null) {
            callback.onError(NoCreateCredentialProviderException())
        }
        provider?.onCreateCredential(
            context,
            request,
            cancellationSignal,
            executor,
            callback
        )
    }

    /**
     * Gets a credential through the provider found for the given activity.
     *
     * @param context the activity used to find the provider
     * @param request the request specifying the credential to get
     * @param cancellationSignal an optional signal for cancelling the call
     * @param executor the executor passed on to the provider
     * @param callback the callback invoked when the request succeeds or fails
     */
    @Throws(JSONException::class)
    fun getCredentialAsync(
        context: Activity,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: GetCallbackExecutor,
        callback: OutcomeCallback<GetCredentialResponse, GetCredentialException>
    ) {
        // Unlike createCredentialAsync, this lookup uses the context argument rather than the
        // stored one.
        val provider =
            ProviderLookup.find(
                ProviderLookup(context)
            )
        // On a null provider only onError runs; a JSONException from the provider propagates to
        // the caller.
        if (provider == null) {
            callback.onError(NoGetCredentialProviderException())
        }
        provider?.onGetCredential(
            context,
            request,
            cancellationSignal,
            executor,
            callback
        )
    }
}
