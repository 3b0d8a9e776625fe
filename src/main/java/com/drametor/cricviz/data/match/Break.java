/*
 * Pairs a break type string with a float time and parcels both, type first and then time.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class Break implements Parcelable {
    public String type;
    public float time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order. The float keeps fractional
        // times such as 12.5.
        dest.writeString(this.type);
        dest.writeFloat(this.time);
    }

    public Break() {
    }

    protected Break(Parcel in) {
        this.type = in.readString();
        this.time = in.readFloat();
    }

    public static final Parcelable.Creator<Break> CREATOR = new Parcelable.Creator<Break>() {
        @Override
        public Break createFromParcel(Parcel source) {
            return new Break(source);
        }

        @Override
        public Break[] newArray(int size) {
            return new Break[size];
        }
    };
}
