/*
 * Carries one player's batting line, keyed by playerId, and copies it through an Android Parcel,
 * including an optional nested ScoringBattingStatsMod. The Parcel constructor reads the fields
 * back in the order writeToParcel writes them, so adding a field means editing both in step.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ScoringBattingStats implements Parcelable {

    public int playerId;

    public int r;

    public int b;

    public String sr;

    /**
     * Gson maps the JSON keys "4s" and "6s" onto these fields, since a Java identifier cannot
     * start with a digit.
     */
    @SerializedName("4s")
    public int _4s;

    @SerializedName("6s")
    public int _6s;

    public ScoringBattingStatsMod mod;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playerId);
        dest.writeInt(this.r);
        dest.writeInt(this.b);
        dest.writeString(this.sr);
        dest.writeInt(this._4s);
        dest.writeInt(this._6s);
        // The nested object may be null; writeParcelable records that, and readParcelable returns
        // null for it.
        dest.writeParcelable(this.mod, 0);
    }

    public ScoringBattingStats() {
    }

    protected ScoringBattingStats(Parcel in) {
        this.playerId = in.readInt();
        this.r = in.readInt();
        this.b = in.readInt();
        this.sr = in.readString();
        this._4s = in.readInt();
        this._6s = in.readInt();
        this.mod = in.readParcelable(ScoringBattingStatsMod.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScoringBattingStats> CREATOR = new Parcelable.Creator<ScoringBattingStats>() {
        @Override
        public ScoringBattingStats createFromParcel(Parcel source) {
            return new ScoringBattingStats(source);
        }

        @Override
        public ScoringBattingStats[] newArray(int size) {
            return new ScoringBattingStats[size];
        }
    };
}
