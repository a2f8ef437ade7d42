/*
 * A parcelable profile change that carries an optional display name, a photo URL string, and
 * separate flags asking for removal of the name or the photo. The photo is parceled as a string,
 * and an Android Uri is parsed from it at construction. Callers build it through the nested
 * Builder, where passing null to a setter sets the matching remove flag instead of storing a
 * value.
 */
package auth.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "UserProfileChangeRequestCreator")
@SafeParcelable.Reserved({1})
public final class UserProfileChangeRequest extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<UserProfileChangeRequest> CREATOR =
      new UserProfileChangeRequestCreator();

  @SafeParcelable.Field(id = 2, getter = "getDisplayName")
  private String displayName;

  @SafeParcelable.Field(id = 3, getter = "getPhotoUrl")
  private String photoUrl;

  @SafeParcelable.Field(id = 4, getter = "shouldRemoveDisplayName")
  private boolean removeDisplayName;

  @SafeParcelable.Field(id = 5, getter = "shouldRemovePhotoUri")
  private boolean removePhotoUri;

  // Not a parcel field; it is derived from photoUrl in the constructor, so it is rebuilt whenever
  // an instance is created.
  private Uri photoUri;

  @SafeParcelable.Constructor
  UserProfileChangeRequest(
      @SafeParcelable.Param(id = 2) final String displayName,
      @SafeParcelable.Param(id = 3) final String photoUrl,
      @SafeParcelable.Param(id = 4) final boolean removeDisplayName,
      @SafeParcelable.Param(id = 5) final boolean removePhotoUri) {
    this.displayName = displayName;
    this.photoUrl = photoUrl;
    this.removeDisplayName = removeDisplayName;
    this.removePhotoUri = removePhotoUri;
    this.photoUri = TextUtils.isEmpty(photoUrl) ? null : Uri.parse(photoUrl);
  }

  public final Uri getPhotoUri() {
    return this.photoUri;
  }

  public final String getDisplayName() {
    return this.displayName;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel dest, int flags) {
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
    // With false, a null name or URL is left out of the parcel instead of being written as an
    // explicit null.
    SafeParcelWriter.writeString(dest, 2, this.displayName, false);
    SafeParcelWriter.writeString(dest, 3, this.photoUrl, false);
    SafeParcelWriter.writeBoolean(dest, 4, this.removeDisplayName);
    SafeParcelWriter.writeBoolean(dest, 5, this.removePhotoUri);
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
  }

  public final String getPhotoUrlString() {
    return this.photoUrl;
  }

  public final boolean shouldRemoveDisplayName() {
    return this.removeDisplayName;
  }

  public final boolean shouldRemovePhotoUri() {
    return this.removePhotoUri;
  }

  public static final class Builder {

    private String displayName;
    private Uri photoUri;
    private boolean removeDisplayName;
    private boolean removePhotoUri;

    @NonNull
    public final UserProfileChangeRequest build() {
      // The Uri is flattened to a string here, and the constructor parses it back. A builder with
      // no photo passes null, so the request's Uri is also null.
      Uri uri = this.photoUri;
      return new UserProfileChangeRequest(
          this.displayName,
          uri == null ? null : uri.toString(),
          this.removeDisplayName,
          this.removePhotoUri);
    }

    @NonNull
    public final void setDisplayName(String displayName) {
      // A null argument sets the remove flag and leaves any stored name as it was. So
      // setDisplayName("A") followed by setDisplayName(null) builds with name "A" and the remove
      // flag set.
      if (displayName == null) {
        this.removeDisplayName = true;
      } else {
        this.displayName = displayName;
      }
    }

    @NonNull
    public final void setPhotoUri(final Uri uri) {
      // Same rule as the name setter: null sets the remove flag and keeps any Uri stored earlier.
      if (uri == null) {
        this.removePhotoUri = true;
      } else {
        this.photoUri = uri;
      }
    }
  }
}
