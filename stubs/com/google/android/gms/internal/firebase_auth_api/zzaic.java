// Stand-in for a compiler-made name inside Firebase Auth (not served): the verify-assertion request
// that auth.core's credentials build from their provider's values.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Arrays;
import java.util.List;

public final class zzaic {
    private final List<String> values;

    public zzaic(String idToken, String accessToken, String providerId, String authCode, String secret,
                 String serverAuthCode, String tenantId, String nonce, String pendingToken) {
        values = Arrays.asList(idToken, accessToken, providerId, authCode, secret, serverAuthCode, tenantId, nonce, pendingToken);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
