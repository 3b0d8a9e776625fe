/*
 * Holds a typed, versioned array of int values and copies it through an Android Parcel.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringInningsSummary implements Parcelable {

    public String type;

    public int version;

    public int[] values;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.version);
        // writeIntArray records a null array, and createIntArray gives null back for it, so values
        // may be absent after a round trip.
        dest.writeIntArray(this.values);
    }

    public ScoringInningsSummary() {
    }

    protected ScoringInningsSummary(Parcel in) {
        // type and version are read before values, matching the write order.
        this.type = in.readString();
        this.version = in.readInt();
        this.values = in.createIntArray();
    }

    public static final Parcelable.Creator<ScoringInningsSummary> CREATOR = new Parcelable.Creator<ScoringInningsSummary>() {
        @Override
        public ScoringInningsSummary createFromParcel(Parcel source) {
            return new ScoringInningsSummary(source);
        }

        @Override
        public ScoringInningsSummary[] newArray(int size) {
            return new ScoringInningsSummary[size];
        }
    };
}
