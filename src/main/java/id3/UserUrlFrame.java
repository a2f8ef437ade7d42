/*
 * Holds an ID3 user URL frame whose id is chosen by the caller, along with a description and a
 * URL. Equality and hashing use all three fields, and the frame round-trips through a Parcel in a
 * fixed field order.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Frame;

public final class UserUrlFrame extends Id3Frame {

    public static final Parcelable.Creator<UserUrlFrame> CREATOR = new UserUrlFrameCreator();

    public final String description;
    public final String url;

    public UserUrlFrame(String id, String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        UserUrlFrame other = (UserUrlFrame) obj;
        // id is dereferenced directly, so a frame built with a null id throws here, while
        // description and url may be null.
        return id.equals(other.id) && Util.areEqual(description, other.description)
                && Util.areEqual(url, other.url);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Combines the fields with 31 starting from 17; a null description or url adds 0, which
        // keeps this consistent with equals.
        hash = 31 * hash + id.hashCode();
        hash = 31 * hash + (description != null ? description.hashCode() : 0);
        hash = 31 * hash + (url != null ? url.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // The description is left out of the printed form.
        return id + ": url=" + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first because the Parcel constructor must pass it to super before it reads
        // the other fields.
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(url);
    }

    UserUrlFrame(Parcel in) {
        // Reads id, description and url in the same order writeToParcel wrote them.
        super(in.readString());
        description = in.readString();
        url = in.readString();
    }

}
