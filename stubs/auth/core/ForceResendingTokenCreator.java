// Stand-in for Firebase Auth (not served), in the package the project's copy of its pieces uses:
// the creator that reads a ForceResendingToken back from a parcel (it has no fields).
package auth.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ForceResendingTokenCreator implements Parcelable.Creator<ForceResendingToken> {
    @Override
    public ForceResendingToken createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return ForceResendingToken.create();
    }

    @Override
    public ForceResendingToken[] newArray(int size) {
        return new ForceResendingToken[size];
    }
}
