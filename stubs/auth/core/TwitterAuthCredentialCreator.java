// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the creator that reads a TwitterAuthCredential back from a parcel (fields 1 and 2: token, secret).
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TwitterAuthCredentialCreator implements Parcelable.Creator<TwitterAuthCredential> {
    @Override
    public TwitterAuthCredential createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        String token = null;
        String secret = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: token = SafeParcelReader.createString(in, header); break;
                case 2: secret = SafeParcelReader.createString(in, header); break;
                default: SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return new TwitterAuthCredential(token, secret);
    }

    @Override
    public TwitterAuthCredential[] newArray(int size) {
        return new TwitterAuthCredential[size];
    }
}
