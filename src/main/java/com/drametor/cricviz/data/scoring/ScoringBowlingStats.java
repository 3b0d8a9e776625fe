/*
 * Carries one bowler's figures, keyed by playerId, and copies them through an Android Parcel.
 * Seven values are ints and two, ov and e, are strings, so they are not parsed into numbers here.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringBowlingStats implements Parcelable {

    public int playerId;

    public int r;

    public int w;

    public String ov;

    public int d;

    public int maid;

    public String e;

    public int wd;

    public int nb;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads values in exactly this order, with ints and strings
        // interleaved. Reordering one side without the other shifts every later value into the
        // wrong field.
        dest.writeInt(this.playerId);
        dest.writeInt(this.r);
        dest.writeInt(this.w);
        dest.writeString(this.ov);
        dest.writeInt(this.d);
        dest.writeInt(this.maid);
        dest.writeString(this.e);
        dest.writeInt(this.wd);
        dest.writeInt(this.nb);
    }

    public ScoringBowlingStats() {
    }

    protected ScoringBowlingStats(Parcel in) {
        this.playerId = in.readInt();
        this.r = in.readInt();
        this.w = in.readInt();
        this.ov = in.readString();
        this.d = in.readInt();
        this.maid = in.readInt();
        this.e = in.readString();
        this.wd = in.readInt();
        this.nb = in.readInt();
    }

    public static final Parcelable.Creator<ScoringBowlingStats> CREATOR = new Parcelable.Creator<ScoringBowlingStats>() {
        @Override
        public ScoringBowlingStats createFromParcel(Parcel source) {
            return new ScoringBowlingStats(source);
        }

        @Override
        public ScoringBowlingStats[] newArray(int size) {
            return new ScoringBowlingStats[size];
        }
    };
}
