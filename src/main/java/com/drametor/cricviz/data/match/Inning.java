/*
 * Describes one innings: end time, batting team number, runs, wickets, all-out and declared flags,
 * overs, run rate, target, text lines, a set of predictions and a per-over score breakdown.
 * Snake-case JSON keys map to fields through SerializedName, and the other fields use their own
 * names. Parceling writes the primitive and string fields first and the nested predictions and
 * over array last, and the constructor reads them in the same order.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Inning implements Parcelable {
    public float endTime;
    public int battingTeam;
    public int runs;
    public int wickets;
    public boolean allOut;
    public boolean declared;
    public int overCount;
    public float runRate;
    public String info;
    public int target;

    public InningPredictions predictions;

    @SerializedName("total_overs")
    public int totalOvers;

    @SerializedName("new_info1")
    public String newInfo1;
    @SerializedName("new_info2")
    public String newInfo2;
    @SerializedName("new_info3")
    public String newInfo3;
    @SerializedName("new_info4")
    public String newInfo4;
    @SerializedName("outcome_info")
    public String outcomeInfo;

    @SerializedName("score_by_over")
    public InningOverScore[] scoreByOver;

    /**
     * Covers only the first nine fields; target, totalOvers, the text lines, predictions and
     * scoreByOver are left out of the string.
     */
    @Override
    public String toString() {
        return "end time: " + endTime + ", battingTeam: " + battingTeam + ", runs: " + runs + ", wickets: " + wickets + ", allOut: "
            + allOut + ", declared: " + declared + ", overCount: " + overCount + ", runRate: " + runRate + ", info: " + info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.endTime);
        dest.writeInt(this.battingTeam);
        dest.writeInt(this.runs);
        dest.writeInt(this.wickets);
        // Each boolean is written as one byte and read back as true for any non-zero byte.
        dest.writeByte(this.allOut ? (byte) 1 : (byte) 0);
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
        dest.writeInt(this.overCount);
        dest.writeFloat(this.runRate);
        dest.writeString(this.info);
        dest.writeInt(this.target);
        dest.writeInt(this.totalOvers);
        dest.writeString(this.newInfo1);
        dest.writeString(this.newInfo2);
        dest.writeString(this.newInfo3);
        dest.writeString(this.newInfo4);
        dest.writeString(this.outcomeInfo);

        // The nested objects come after all plain fields. writeParcelable handles a null
        // predictions and writeTypedArray handles a null scoreByOver, so either may be absent.
        dest.writeParcelable(this.predictions, 0);
        dest.writeTypedArray(this.scoreByOver, 0);
    }

    public Inning() {
    }

    /**
     * Reads must follow the write order above, field for field. Swapping two int reads would
     * silently shift values, for example putting runs into wickets.
     */
    protected Inning(Parcel in) {
        this.endTime = in.readFloat();
        this.battingTeam = in.readInt();
        this.runs = in.readInt();
        this.wickets = in.readInt();
        this.allOut = in.readByte() != 0;
        this.declared = in.readByte() != 0;
        this.overCount = in.readInt();
        this.runRate = in.readFloat();
        this.info = in.readString();
        this.target = in.readInt();
        this.totalOvers = in.readInt();
        this.newInfo1 = in.readString();
        this.newInfo2 = in.readString();
        this.newInfo3 = in.readString();
        this.newInfo4 = in.readString();
        this.outcomeInfo = in.readString();

        this.predictions = in.readParcelable(InningPredictions.class.getClassLoader());
        this.scoreByOver = in.createTypedArray(InningOverScore.CREATOR);
    }

    public static final Parcelable.Creator<Inning> CREATOR = new Parcelable.Creator<Inning>() {
        @Override
        public Inning createFromParcel(Parcel source) {
            return new Inning(source);
        }

        @Override
        public Inning[] newArray(int size) {
            return new Inning[size];
        }
    };
}
