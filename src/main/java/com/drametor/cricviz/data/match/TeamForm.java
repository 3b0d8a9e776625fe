/*
 * Batting, bowling and fielding floats for one team, passed through a Parcel in that order;
 * TeamViz holds two of these.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamForm implements Parcelable {
    public float batting;
    public float bowling;
    public float fielding;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.batting);
        dest.writeFloat(this.bowling);
        dest.writeFloat(this.fielding);
    }

    public TeamForm() {
    }

    /**
     * The three floats are read back in the order writeToParcel wrote them, since nothing in the
     * Parcel labels which value is which.
     */
    protected TeamForm(Parcel in) {
        this.batting = in.readFloat();
        this.bowling = in.readFloat();
        this.fielding = in.readFloat();
    }

    public static final Parcelable.Creator<TeamForm> CREATOR = new Parcelable.Creator<TeamForm>() {
        @Override
        public TeamForm createFromParcel(Parcel source) {
            return new TeamForm(source);
        }

        @Override
        public TeamForm[] newArray(int size) {
            return new TeamForm[size];
        }
    };
}
