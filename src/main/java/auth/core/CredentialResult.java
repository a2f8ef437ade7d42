/*
 * Wraps a phone credential as an auth outcome. The constructor rejects null through a precondition
 * check, so the getter never returns null.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public final class CredentialResult extends AuthOutcome {

  private final PhoneAuthCredential credential;

  public CredentialResult(@NonNull final PhoneAuthCredential credential) {
    this.credential = Preconditions.checkNotNull(credential);
  }

  @NonNull
  public final PhoneAuthCredential getCredential() {
    return credential;
  }
}
