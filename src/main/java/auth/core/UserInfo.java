/*
 * Read-only profile contract. Only the provider id and the uid are marked non-null.
 */
package auth.core;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface UserInfo {

  @NonNull
  String getProviderId();

  @NonNull
  String getUid();

  String getDisplayName();

  Uri getPhotoUrl();

  String getEmail();

  String getPhoneNumber();

  boolean isEmailVerified();
}
