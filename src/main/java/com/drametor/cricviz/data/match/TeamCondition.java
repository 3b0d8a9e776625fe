/*
 * A named condition value with lower and upper strings and a headline flag read from the JSON key
 * is_headline, carried through a Parcel.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TeamCondition implements Parcelable {
    @SerializedName("is_headline")
    public boolean isHeadline;
    public String lower;
    public String name;
    public String upper;
    public float value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as a single byte, 1 for true and 0 for false, and the constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.isHeadline ? (byte) 1 : (byte) 0);
        dest.writeString(this.lower);
        dest.writeString(this.name);
        dest.writeString(this.upper);
        dest.writeFloat(this.value);
    }

    public TeamCondition() {
    }

    /**
     * The read order must mirror writeToParcel: the byte, then the three strings, then the float.
     */
    protected TeamCondition(Parcel in) {
        this.isHeadline = in.readByte() != 0;
        this.lower = in.readString();
        this.name = in.readString();
        this.upper = in.readString();
        this.value = in.readFloat();
    }

    public static final Parcelable.Creator<TeamCondition> CREATOR = new Parcelable.Creator<TeamCondition>() {
        @Override
        public TeamCondition createFromParcel(Parcel source) {
            return new TeamCondition(source);
        }

        @Override
        public TeamCondition[] newArray(int size) {
            return new TeamCondition[size];
        }
    };
}
