/*
 * Holds the name and numeric id of the parent that a MatchId points to, and carries them through
 * an Android Parcel nested inside MatchId.
 */
package com.drametor.cricviz.data.standings;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentId implements Parcelable {
    public String name;
    public int id;

    public ParentId() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written as name then id, the same order in which the Parcel constructor reads them.
        out.writeString(name);
        out.writeInt(id);
    }

    public static final Parcelable.Creator<ParentId> CREATOR = new Parcelable.Creator<ParentId>() {
        public ParentId createFromParcel(Parcel in) {
            return new ParentId(in);
        }

        public ParentId[] newArray(int size) {
            return new ParentId[size];
        }
    };

    protected ParentId(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
    }
}
