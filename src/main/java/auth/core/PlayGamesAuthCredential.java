/*
 * A parcelable credential that carries a single non-empty server auth code and reports the same
 * fixed string as both its provider and its sign-in method. The static converter turns the code
 * and a tenant id into a zzaic. writeToParcel stores the code under field id 1, which matches the
 * annotated field and constructor parameter; the two must stay in step.
 */
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.zzaic;

@SafeParcelable.Class(creator = "PlayGamesAuthCredentialCreator")
public final class PlayGamesAuthCredential extends AuthCredential {

  public static final String PROVIDER_ID = "playgames.google.com";

  @NonNull
  public static final Parcelable.Creator<PlayGamesAuthCredential> CREATOR =
      new PlayGamesAuthCredentialCreator();

  /**
   * Final and validated in the constructor, so it is never null or empty after construction.
   */
  @NonNull
  @SafeParcelable.Field(id = 1, getter = "getServerAuthCode")
  private final String serverAuthCode;

  @SafeParcelable.Constructor
  PlayGamesAuthCredential(@NonNull @SafeParcelable.Param(id = 1) String serverAuthCode) {
    // checkNotEmpty throws on null or an empty string, so no instance can exist without a code.
    this.serverAuthCode = Preconditions.checkNotEmpty(serverAuthCode);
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
    // The copy reuses the stored code, which has already passed the non-empty check.
    return new PlayGamesAuthCredential(serverAuthCode);
  }

  public static zzaic toVerifyAssertionRequest(
      @NonNull final PlayGamesAuthCredential credential, final String tenantId) {
    // Throws on a null credential before the code is read.
    Preconditions.checkNotNull(credential);
    final String serverAuthCode = credential.serverAuthCode;
    // Only three positions are filled: the provider id, the server auth code and the tenant id.
    // Every other position is null.
    return new zzaic(null, null, PROVIDER_ID, null, null, serverAuthCode, tenantId, null, null);
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    // With false, a null string is not written as an explicit null field; the validated code is
    // never null here anyway.
    SafeParcelWriter.writeString(dest, 1, serverAuthCode, false);
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
