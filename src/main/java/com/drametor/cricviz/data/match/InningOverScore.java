/*
 * Records the runs and wickets for one over of an innings and parcels them as three ints in the
 * order over, runs, wickets. Inning holds an array of these in scoreByOver.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class InningOverScore implements Parcelable {
    public int over;
    public int runs;
    public int wickets;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.over);
        dest.writeInt(this.runs);
        dest.writeInt(this.wickets);
    }

    public InningOverScore() {
    }

    /**
     * Reads follow the write order, so a change to one method must be made to the other as well.
     */
    protected InningOverScore(Parcel in) {
        this.over = in.readInt();
        this.runs = in.readInt();
        this.wickets = in.readInt();
    }

    public static final Parcelable.Creator<InningOverScore> CREATOR = new Parcelable.Creator<InningOverScore>() {
        @Override
        public InningOverScore createFromParcel(Parcel source) {
            return new InningOverScore(source);
        }

        @Override
        public InningOverScore[] newArray(int size) {
            return new InningOverScore[size];
        }
    };
}
