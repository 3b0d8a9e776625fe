/*
 * Pairs the TeamForm of each side and passes both through a Parcel, teamOne first.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamViz implements Parcelable {
    public TeamForm teamOne;
    public TeamForm teamTwo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name along with the data, so the reader needs a class
        // loader that can find TeamForm. A null team is written and read back as null.
        dest.writeParcelable(this.teamOne, 0);
        dest.writeParcelable(this.teamTwo, 0);
    }

    public TeamViz() {
    }

    protected TeamViz(Parcel in) {
        this.teamOne = in.readParcelable(TeamForm.class.getClassLoader());
        this.teamTwo = in.readParcelable(TeamForm.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamViz> CREATOR = new Parcelable.Creator<TeamViz>() {
        @Override
        public TeamViz createFromParcel(Parcel source) {
            return new TeamViz(source);
        }

        @Override
        public TeamViz[] newArray(int size) {
            return new TeamViz[size];
        }
    };
}
