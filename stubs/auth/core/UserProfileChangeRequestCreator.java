// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the creator that reads a UserProfileChangeRequest back from a parcel (fields 2 to 5).
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds a UserProfileChangeRequest from a parcel: fields 2 and 3 give the name and photo URL, 4
 * and 5 the remove flags, and any other field is skipped.
 */
public final class UserProfileChangeRequestCreator implements Parcelable.Creator<UserProfileChangeRequest> {
    @Override
    public UserProfileChangeRequest createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String displayName = null;
        String photoUrl = null;
        boolean removeDisplayName = false;
        boolean removePhotoUri = false;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: displayName = SafeParcelReader.createString(in, header); break;
                case 3: photoUrl = SafeParcelReader.createString(in, header); break;
                case 4: removeDisplayName = SafeParcelReader.readBoolean(in, header); break;
                case 5: removePhotoUri = SafeParcelReader.readBoolean(in, header); break;
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new UserProfileChangeRequest(displayName, photoUrl, removeDisplayName, removePhotoUri);
    }

    @Override
    public UserProfileChangeRequest[] newArray(int size) {
        return new UserProfileChangeRequest[size];
    }
}
