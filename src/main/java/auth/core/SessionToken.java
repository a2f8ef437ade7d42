/*
 * Contract for a session that holds uid, refresh-token, access-token and secret strings, an expiry
 * time and two counters. The access token can be replaced, and the contract includes a string
 * signing operation.
 */
package auth.core;

import androidx.annotation.NonNull;

public interface SessionToken {

  long getExpiresAt();

  int getAttemptCount();

  int getRetryCount();

  @NonNull
  String getSecret();

  @NonNull
  String getUid();

  @NonNull
  String getRefreshToken();

  @NonNull
  String getAccessToken();

  void setAccessToken(@NonNull final String token);

  @NonNull
  String sign(@NonNull final String message, @NonNull final String key);
}
