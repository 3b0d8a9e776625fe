/*
 * Groups three innings predictions named lower, mid and upper, each an InningPrediction of overs
 * and runs. Each is parceled with writeParcelable, which records a null marker when the value is
 * absent, so any of the three can be null after reading.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class InningPredictions implements Parcelable {
    public InningPrediction lower;
    public InningPrediction mid;
    public InningPrediction upper;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order lower, mid, upper must match the reads in the Parcel constructor.
        dest.writeParcelable(this.lower, 0);
        dest.writeParcelable(this.mid, 0);
        dest.writeParcelable(this.upper, 0);
    }

    public InningPredictions() {
    }

    protected InningPredictions(Parcel in) {
        this.lower = in.readParcelable(InningPrediction.class.getClassLoader());
        this.mid = in.readParcelable(InningPrediction.class.getClassLoader());
        this.upper = in.readParcelable(InningPrediction.class.getClassLoader());
    }

    public static final Parcelable.Creator<InningPredictions> CREATOR = new Parcelable.Creator<InningPredictions>() {
        @Override
        public InningPredictions createFromParcel(Parcel source) {
            return new InningPredictions(source);
        }

        @Override
        public InningPredictions[] newArray(int size) {
            return new InningPredictions[size];
        }
    };
}
