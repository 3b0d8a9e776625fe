/*
 * One innings' totals in a game history: runs, wickets, overs, balls, a run rate held as a String,
 * a declaration flag and the batting team. Gson maps it from snake_case JSON keys, and it can be
 * written to and read from an Android Parcel.
 */
package com.drametor.cricviz.data.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameHistoryScore implements Parcelable, Serializable {

    public boolean declared;

    @SerializedName("innings_id")
    public int inningsId;

    @SerializedName("run_rate")
    public String runRate;

    public int balls;

    public int wickets;

    public int overs;

    public int runs;

    /**
     * HistoryItem.getPulseScoring treats the value 1 as one side and any other value as the other
     * side.
     */
    @SerializedName("batting_team")
    public int battingTeam;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order differs from the declaration order, and the Parcel constructor reads in
        // this same order, so both sides must change together.
        dest.writeInt(this.inningsId);
        dest.writeInt(this.battingTeam);
        dest.writeInt(this.overs);
        dest.writeInt(this.balls);
        dest.writeInt(this.runs);
        dest.writeInt(this.wickets);
        // declared is stored as a single byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
        dest.writeString(this.runRate);
    }

    public GameHistoryScore() {
    }

    protected GameHistoryScore(Parcel in) {
        this.inningsId = in.readInt();
        this.battingTeam = in.readInt();
        this.overs = in.readInt();
        this.balls = in.readInt();
        this.runs = in.readInt();
        this.wickets = in.readInt();
        this.declared = in.readByte() != 0;
        this.runRate = in.readString();
    }

    public static final Parcelable.Creator<GameHistoryScore> CREATOR = new Parcelable.Creator<GameHistoryScore>() {
        @Override
        public GameHistoryScore createFromParcel(Parcel source) {
            return new GameHistoryScore(source);
        }

        @Override
        public GameHistoryScore[] newArray(int size) {
            return new GameHistoryScore[size];
        }
    };
}
