/*
 * Holds an ID3 PRIV frame: an owner string and a raw byte payload. Equality and hashing cover
 * both, comparing the payload by content, and the frame is written to and rebuilt from a Parcel.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Frame;

public final class PrivFrame extends Id3Frame {

    public static final Parcelable.Creator<PrivFrame> CREATOR = new PrivFrameCreator();

    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrivFrame other = (PrivFrame) obj;
        // Arrays.equals compares content, so two frames with separate but equal arrays count as
        // equal.
        return Util.areEqual(owner, other.owner) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // A null owner adds 0, matching equals, which treats two null owners as equal.
        hash = 31 * hash + (owner != null ? owner.hashCode() : 0);
        hash = 31 * hash + Arrays.hashCode(data);
        return hash;
    }

    @Override
    public String toString() {
        // Only the owner is printed; the payload bytes are left out.
        return id + ": owner=" + owner;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is not written because both constructors fix it to PRIV.
        dest.writeString(owner);
        dest.writeByteArray(data);
    }

    /**
     * Reads fields in the order writeToParcel writes them, owner then bytes; changing one order
     * without the other corrupts both.
     */
    PrivFrame(Parcel in) {
        super("PRIV");
        owner = in.readString();
        data = in.createByteArray();
    }

}
