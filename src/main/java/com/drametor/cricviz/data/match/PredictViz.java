/*
 * Groups a timestamp with lists of rain delays, breaks and innings, and carries them through a
 * Parcel in that fixed order.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PredictViz implements Parcelable {

    public int timestamp;
    /**
     * The lists start empty, so a newly built instance never has null lists; reading from a Parcel
     * replaces them with whatever was written.
     */
    public ArrayList<RainDelay> rainDelays = new ArrayList<>();
    public ArrayList<Break> breaks = new ArrayList<>();
    public ArrayList<Inning> innings = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.timestamp);
        // Each list is written as its length followed by its items. The Parcel constructor must
        // read them back in this same sequence, using each type's CREATOR.
        dest.writeTypedList(this.rainDelays);
        dest.writeTypedList(this.breaks);
        dest.writeTypedList(this.innings);
    }

    public PredictViz() {
    }

    protected PredictViz(Parcel in) {
        this.timestamp = in.readInt();
        this.rainDelays = in.createTypedArrayList(RainDelay.CREATOR);
        this.breaks = in.createTypedArrayList(Break.CREATOR);
        this.innings = in.createTypedArrayList(Inning.CREATOR);
    }

    public static final Parcelable.Creator<PredictViz> CREATOR = new Parcelable.Creator<PredictViz>() {
        @Override
        public PredictViz createFromParcel(Parcel source) {
            return new PredictViz(source);
        }

        @Override
        public PredictViz[] newArray(int size) {
            return new PredictViz[size];
        }
    };
}
