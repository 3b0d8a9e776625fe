/*
 * Holds three ints, over, innings and ball, that sit nested inside ScoringCardFow, and copies them
 * through an Android Parcel. writeToParcel and the Parcel constructor both use the order over,
 * innings, ball, and must be kept matching.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringCardFowBp implements Parcelable {

    public int over;

    public int innings;

    public int ball;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.over);
        dest.writeInt(this.innings);
        dest.writeInt(this.ball);
    }

    public ScoringCardFowBp() {
    }

    protected ScoringCardFowBp(Parcel in) {
        // Reads the three values in the same order writeToParcel wrote them.
        this.over = in.readInt();
        this.innings = in.readInt();
        this.ball = in.readInt();
    }

    public static final Parcelable.Creator<ScoringCardFowBp> CREATOR = new Parcelable.Creator<ScoringCardFowBp>() {
        @Override
        public ScoringCardFowBp createFromParcel(Parcel source) {
            return new ScoringCardFowBp(source);
        }

        @Override
        public ScoringCardFowBp[] newArray(int size) {
            return new ScoringCardFowBp[size];
        }
    };
}
