/*
 * One predicted point for an innings, an over count paired with a run total, parceled as two ints
 * with overs first. InningPredictions holds three of these as lower, mid and upper.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class InningPrediction implements Parcelable {
    public int overs;
    public int runs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.overs);
        dest.writeInt(this.runs);
    }

    public InningPrediction() {
    }

    /**
     * Must read overs before runs to match writeToParcel.
     */
    protected InningPrediction(Parcel in) {
        this.overs = in.readInt();
        this.runs = in.readInt();
    }

    public static final Parcelable.Creator<InningPrediction> CREATOR = new Parcelable.Creator<InningPrediction>() {
        @Override
        public InningPrediction createFromParcel(Parcel source) {
            return new InningPrediction(source);
        }

        @Override
        public InningPrediction[] newArray(int size) {
            return new InningPrediction[size];
        }
    };
}
