/*
 * Static factory that exposes the package-private Twitter credential constructor, so an empty
 * token or secret throws there.
 */
package auth.core;

import androidx.annotation.NonNull;

public final class TwitterAuthProvider {

  @NonNull
  public static TwitterAuthCredential create(@NonNull String token, @NonNull String secret) {
    return new TwitterAuthCredential(token, secret);
  }
}
