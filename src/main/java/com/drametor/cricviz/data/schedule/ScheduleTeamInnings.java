/*
 * Holds one team's innings figures as public fields with read-only getters, and flattens them into
 * an Android Parcel so they can be passed between components. writeToParcel and the Parcel
 * constructor handle the six fields in one fixed order, so the two must change together.
 */
package com.drametor.cricviz.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleTeamInnings implements Parcelable {

    public int inningsNumber;

    /**
     * Starts at -1 rather than 0, so an instance built with the no-argument constructor and never
     * filled reports -1. The Parcel constructor overwrites it with whatever was written.
     */
    public int runs = -1;

    public int ballsFaced;

    public int wkts;

    public int maxBalls;

    public boolean declared;

    public int getInningsNumber() {
        return inningsNumber;
    }

    public int getRuns() {
        return runs;
    }

    public int getBallsFaced() {
        return ballsFaced;
    }

    public int getWkts() {
        return wkts;
    }

    public int getMaxBalls() {
        return maxBalls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.inningsNumber);
        dest.writeInt(this.runs);
        dest.writeInt(this.ballsFaced);
        dest.writeInt(this.wkts);
        dest.writeInt(this.maxBalls);
        // The boolean goes out as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ScheduleTeamInnings> CREATOR = new Creator<ScheduleTeamInnings>() {
        @Override
        public ScheduleTeamInnings createFromParcel(Parcel source) {
            return new ScheduleTeamInnings(source);
        }

        @Override
        public ScheduleTeamInnings[] newArray(int size) {
            return new ScheduleTeamInnings[size];
        }
    };

    public ScheduleTeamInnings() {
    }

    protected ScheduleTeamInnings(Parcel in) {
        this.inningsNumber = in.readInt();
        this.runs = in.readInt();
        this.ballsFaced = in.readInt();
        this.wkts = in.readInt();
        this.maxBalls = in.readInt();
        this.declared = in.readByte() != 0;
    }
}
