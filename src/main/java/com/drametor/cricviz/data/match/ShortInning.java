/*
 * Holds an innings' timestamps, batting team, runs, wickets, overs, run rate and info, and
 * getScore builds its short score text from them. The int fields allOut and declared act as flags,
 * where zero means false.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortInning implements Parcelable {
    public int beginTimeStamp;
    public int endTimeStamp;
    public int battingTeam;
    public int runs;
    public int wickets;
    public int allOut;
    public int declared;
    public int overCount;
    public float runRate;
    public String info;

    /**
     * Runs appear only when not negative, "/wickets" is added unless allOut is non-zero, and "d"
     * is added when declared is non-zero. So runs 245, wickets 6 and declared 1 give "245/6d";
     * runs 180 with allOut 1 give "180"; and runs -1 with wickets 0 give "/0".
     */
    public String getScore() {
        StringBuilder s = new StringBuilder();

        s.append(runs >= 0 ? runs : "");

        if (allOut == 0)
            s.append("/").append(wickets);

        if (declared != 0)
            s.append("d");

        return s.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten fields are written in declaration order, and the Parcel constructor reads them
        // back in the same order.
        dest.writeInt(this.beginTimeStamp);
        dest.writeInt(this.endTimeStamp);
        dest.writeInt(this.battingTeam);
        dest.writeInt(this.runs);
        dest.writeInt(this.wickets);
        dest.writeInt(this.allOut);
        dest.writeInt(this.declared);
        dest.writeInt(this.overCount);
        dest.writeFloat(this.runRate);
        dest.writeString(this.info);
    }

    public ShortInning() {
    }

    protected ShortInning(Parcel in) {
        this.beginTimeStamp = in.readInt();
        this.endTimeStamp = in.readInt();
        this.battingTeam = in.readInt();
        this.runs = in.readInt();
        this.wickets = in.readInt();
        this.allOut = in.readInt();
        this.declared = in.readInt();
        this.overCount = in.readInt();
        this.runRate = in.readFloat();
        this.info = in.readString();
    }

    public static final Parcelable.Creator<ShortInning> CREATOR = new Parcelable.Creator<ShortInning>() {
        @Override
        public ShortInning createFromParcel(Parcel source) {
            return new ShortInning(source);
        }

        @Override
        public ShortInning[] newArray(int size) {
            return new ShortInning[size];
        }
    };
}
