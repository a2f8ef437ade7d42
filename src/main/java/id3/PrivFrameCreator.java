/*
 * Rebuilds PrivFrame objects from a Parcel and makes typed arrays for the Android Parcelable
 * system.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

final class PrivFrameCreator implements Parcelable.Creator<PrivFrame> {
    @Override
    public PrivFrame createFromParcel(Parcel source) {
        return new PrivFrame(source);
    }

    @Override
    public PrivFrame[] newArray(int size) {
        return new PrivFrame[size];
    }
}
