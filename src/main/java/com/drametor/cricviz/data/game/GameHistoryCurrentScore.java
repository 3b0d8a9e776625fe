/*
 * Score state at one moment of a game: innings, over, ball number, day, a salt value and a list of
 * GameHistoryScore entries. It is declared Serializable and moves through an Android Parcel, with
 * writeToParcel and the Parcel constructor using the same field order.
 */
package com.drametor.cricviz.data.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class GameHistoryCurrentScore implements Parcelable, Serializable {

    public int innings;

    public int over;

    public int ballNumber;

    public int day;

    public float salt;

    public ArrayList<GameHistoryScore> score;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.innings);
        dest.writeInt(this.over);
        dest.writeInt(this.ballNumber);
        dest.writeInt(this.day);
        dest.writeFloat(this.salt);
        // Each GameHistoryScore is written through its own writeToParcel; the reader rebuilds the
        // list with GameHistoryScore.CREATOR.
        dest.writeTypedList(this.score);
    }

    public GameHistoryCurrentScore() {
    }

    /**
     * Reads four ints, a float and then the typed list, the same order that writeToParcel writes.
     */
    protected GameHistoryCurrentScore(Parcel in) {
        this.innings = in.readInt();
        this.over = in.readInt();
        this.ballNumber = in.readInt();
        this.day = in.readInt();
        this.salt = in.readFloat();
        this.score = in.createTypedArrayList(GameHistoryScore.CREATOR);
    }

    public static final Parcelable.Creator<GameHistoryCurrentScore> CREATOR = new Parcelable.Creator<GameHistoryCurrentScore>() {
        @Override
        public GameHistoryCurrentScore createFromParcel(Parcel source) {
            return new GameHistoryCurrentScore(source);
        }

        @Override
        public GameHistoryCurrentScore[] newArray(int size) {
            return new GameHistoryCurrentScore[size];
        }
    };
}
