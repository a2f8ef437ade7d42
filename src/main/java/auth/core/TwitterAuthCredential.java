/*
 * A parcelable credential that carries a non-empty token and secret pair and reports the same
 * fixed string as both provider and sign-in method. The static converter places both strings into
 * a zzaic along with a tenant-style string. writeToParcel writes the token as field 1 and the
 * secret as field 2, matching the annotated fields and constructor parameters.
 */
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzaic;

@SafeParcelable.Class(creator = "TwitterAuthCredentialCreator")
public final class TwitterAuthCredential extends AuthCredential {

  public static final String PROVIDER_ID = "twitter.com";

  @NonNull
  public static final Parcelable.Creator<TwitterAuthCredential> CREATOR =
      new TwitterAuthCredentialCreator();

  /**
   * Not final, but assigned only in the constructor, so it keeps the validated value for the
   * object's lifetime.
   */
  @NonNull
  @SafeParcelable.Field(id = 1, getter = "getToken")
  private String token;

  @NonNull
  @SafeParcelable.Field(id = 2, getter = "getSecret")
  private String secret;

  @SafeParcelable.Constructor
  TwitterAuthCredential(
      @NonNull @SafeParcelable.Param(id = 1) String token,
      @NonNull @SafeParcelable.Param(id = 2) String secret) {
    // Both checks throw on null or empty input. The token is checked first, so when both values
    // are bad, the token's failure is the one reported.
    this.token = Preconditions.checkNotEmpty(token);
    this.secret = Preconditions.checkNotEmpty(secret);
  }

  @Override
  @NonNull
  public final String getProvider() {
    return PROVIDER_ID;
  }

  @NonNull
  @Override
  public final String getSignInMethod() {
    return PROVIDER_ID;
  }

  @Override
  @NonNull
  public final AuthCredential copy() {
    // The copy goes back through the constructor, so it passes the same non-empty checks.
    return new TwitterAuthCredential(this.token, this.secret);
  }

  public static zzaic toVerifyAssertionRequest(
      @NonNull TwitterAuthCredential credential, String str) {
    Preconditions.checkNotNull(credential);
    // The token fills the second position and the secret the fifth. Besides the provider id and
    // the str argument in the seventh, every other position is null.
    return new zzaic(
        null, credential.token, PROVIDER_ID, null, credential.secret, null, str, null, null);
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    // Field ids 1 and 2 must match the @SafeParcelable.Field ids above. false means null strings
    // are not written, but both values are non-empty.
    SafeParcelWriter.writeString(dest, 1, this.token, false);
    SafeParcelWriter.writeString(dest, 2, this.secret, false);
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
