/*
 * Callback base for phone verification. Subclasses must handle both completion with a credential
 * and failure. The code-sent hook does nothing by default, and the auto-retrieval timeout only
 * writes a log line.
 */
package auth.core;

import androidx.annotation.NonNull;

import com.google.android.gms.common.logging.Logger;

public abstract class PhoneAuthCallbacks {

  /**
   * One logger shared by all instances, used only by the default timeout handler.
   */
  private static final Logger LOGGER = new Logger("PhoneAuthProvider");

  public abstract void onVerificationCompleted(@NonNull final PhoneAuthCredential credential);

  public abstract void onVerificationFailed(@NonNull final common.AuthException exception);

  public void onCodeSent(
      @NonNull final String verificationId, @NonNull final ForceResendingToken token) {}

  public void onCodeAutoRetrievalTimeOut(@NonNull final String verificationId) {
    LOGGER.i("Sms auto retrieval timed-out.");
  }
}
