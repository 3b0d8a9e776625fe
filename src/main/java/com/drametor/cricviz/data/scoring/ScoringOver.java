/*
 * Holds one over, its number ovNo and its balls as an array of strings, and copies them through an
 * Android Parcel. ScoringCurrentState compares ovNo values to find the latest over.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringOver implements Parcelable {

    public int ovNo;

    public String[] ovBalls;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ovNo);
        dest.writeStringArray(this.ovBalls);
    }

    public ScoringOver() {
    }

    protected ScoringOver(Parcel in) {
        this.ovNo = in.readInt();
        // createStringArray gives null when a null array was written.
        this.ovBalls = in.createStringArray();
    }

    public static final Parcelable.Creator<ScoringOver> CREATOR = new Parcelable.Creator<ScoringOver>() {
        @Override
        public ScoringOver createFromParcel(Parcel source) {
            return new ScoringOver(source);
        }

        @Override
        public ScoringOver[] newArray(int size) {
            return new ScoringOver[size];
        }
    };
}
