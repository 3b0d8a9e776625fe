/*
 * Holds an overs string and an int target and copies them through an Android Parcel.
 * ScoringInnings keeps one as an optional nested object.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringReducedOver implements Parcelable{

    public ScoringReducedOver() {
    }

    /**
     * An instance made with the no-argument constructor has null and 0. The Parcel constructor
     * overwrites both, reading overs first and target second, in the order writeToParcel writes
     * them.
     */
    public String overs = null;

    public int target = 0;

    protected ScoringReducedOver(Parcel in) {
        this.overs = in.readString();
        this.target = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.overs);
        dest.writeInt(this.target);
    }

    public static final Parcelable.Creator<ScoringReducedOver> CREATOR = new Parcelable.Creator<ScoringReducedOver>() {
        @Override
        public ScoringReducedOver createFromParcel(Parcel source) {
            return new ScoringReducedOver(source);
        }

        @Override
        public ScoringReducedOver[] newArray(int size) {
            return new ScoringReducedOver[size];
        }
    };
}
