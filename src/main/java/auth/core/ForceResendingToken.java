/*
 * A parcelable token with no fields of its own, obtained through the static factory or the parcel
 * creator. The phone-auth callbacks receive it together with a verification id. Its parcel form is
 * an empty object header.
 */
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "DefaultForceResendingTokenCreator")
public final class ForceResendingToken extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<ForceResendingToken> CREATOR =
      new ForceResendingTokenCreator();

  @SafeParcelable.Constructor
   ForceResendingToken() {}

  @NonNull
  public static ForceResendingToken create() {
    return new ForceResendingToken();
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    // Even with no fields, the header is begun and finished so the parcel still carries a
    // well-formed zero-field record that the creator can read back.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }
}
