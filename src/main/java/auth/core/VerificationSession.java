/*
 * An auth outcome holding a verification id plus an optional session token and raw nonce. Only the
 * verification id is validated; the other two are stored exactly as given.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public final class VerificationSession extends AuthOutcome {

  @NonNull private final String verificationId;

  private final String rawNonce;
  private final SessionToken session;

  public VerificationSession(
      @NonNull String verificationId, SessionToken session, String rawNonce) {
    // Throws on a null or empty id, which is why its getter is marked non-null while the session
    // and nonce getters are not.
    this.verificationId = Preconditions.checkNotEmpty(verificationId);
    this.session = session;
    this.rawNonce = rawNonce;
  }

  public final SessionToken getSession() {
    return session;
  }

  public final String getRawNonce() {
    return rawNonce;
  }

  @NonNull
  public final String getVerificationId() {
    return verificationId;
  }
}
