/*
 * Records a fall-of-wicket entry with playerId, the ints r and w, and a nested ScoringCardFowBp,
 * and copies them through an Android Parcel.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringCardFow implements Parcelable {

    public ScoringCardFow() {
    }

    public int r;

    public int w;

    public ScoringCardFowBp bp;

    public int playerId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // playerId is written first although it is declared last. The Parcel constructor reads in
        // this write order, not the declaration order.
        dest.writeInt(this.playerId);
        dest.writeInt(this.r);
        dest.writeInt(this.w);
        // Unlike the other nested writes in the shown classes, this one passes the caller's flags
        // through to the nested object.
        dest.writeParcelable(this.bp, flags);
    }

    protected ScoringCardFow(Parcel in) {
        this.playerId = in.readInt();
        this.r = in.readInt();
        this.w = in.readInt();
        this.bp = in.readParcelable(ScoringCardFowBp.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScoringCardFow> CREATOR = new Parcelable.Creator<ScoringCardFow>() {
        @Override
        public ScoringCardFow createFromParcel(Parcel source) {
            return new ScoringCardFow(source);
        }

        @Override
        public ScoringCardFow[] newArray(int size) {
            return new ScoringCardFow[size];
        }
    };
}
