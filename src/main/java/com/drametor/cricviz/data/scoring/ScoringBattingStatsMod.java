/*
 * Wraps a single text string in a Parcelable so it can travel nested inside ScoringBattingStats.
 * The string is the only value written and read, and a null string comes back from the round trip
 * as null.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringBattingStatsMod implements Parcelable {

    public String text;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
    }

    public ScoringBattingStatsMod() {
    }

    protected ScoringBattingStatsMod(Parcel in) {
        this.text = in.readString();
    }

    public static final Parcelable.Creator<ScoringBattingStatsMod> CREATOR = new Parcelable.Creator<ScoringBattingStatsMod>() {
        @Override
        public ScoringBattingStatsMod createFromParcel(Parcel source) {
            return new ScoringBattingStatsMod(source);
        }

        @Override
        public ScoringBattingStatsMod[] newArray(int size) {
            return new ScoringBattingStatsMod[size];
        }
    };
}
