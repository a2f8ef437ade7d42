/*
 * Rebuilds UserUrlFrame objects from a Parcel and sizes typed arrays for Android's Parcelable
 * system.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

final class UserUrlFrameCreator implements Parcelable.Creator<UserUrlFrame> {
    @Override
    public UserUrlFrame createFromParcel(Parcel source) {
        return new UserUrlFrame(source);
    }

    @Override
    public UserUrlFrame[] newArray(int size) {
        return new UserUrlFrame[size];
    }
}
