/*
 * Holds one innings: its number, over history, scorecard, run rate, over progress and optional
 * reduced-overs data, and copies them through an Android Parcel. getScore builds a score label
 * from the scorecard and the declared flag.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoringInnings implements Parcelable {

    public int inningsNumber;

    public ScoringOver[] overHistory;

    public ScoringScorecard scorecard;

    public boolean declared;

    public String runRate;

    public String overProgress;

    public ScoringReducedOver rodl;

    public String getScore() {

        StringBuilder builder = new StringBuilder();
        // scorecard must be set before this call, since its fields are read directly. Negative
        // runs print nothing, so the label can then start with "/".
        builder.append(scorecard.runs >= 0 ? scorecard.runs : "");

        // Wickets are shown only when the side is not all out, and "d" is added when declared. For
        // example, 245 runs for 6 declared gives "245/6d", while 245 all out gives "245".
        if (!scorecard.allOut) {
            builder.append("/");
            builder.append(scorecard.wkts);
        }
        if (declared) {
            builder.append("d");
        }

        return builder.toString();
    }

    public String getNumberOfOvers() {
        return overProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.inningsNumber);
        // Typed arrays and nested Parcelables are written with flags 0, and the Parcel constructor
        // reads them back in this same order.
        dest.writeTypedArray(this.overHistory, 0);
        dest.writeParcelable(this.scorecard, 0);
        dest.writeByte(this.declared ? (byte) 1 : (byte) 0);
        dest.writeString(this.runRate);
        dest.writeString(this.overProgress);
        dest.writeParcelable(this.rodl, 0);
    }

    public ScoringInnings() {
    }

    protected ScoringInnings(Parcel in) {
        this.inningsNumber = in.readInt();
        this.overHistory = in.createTypedArray(ScoringOver.CREATOR);
        this.scorecard = in.readParcelable(ScoringScorecard.class.getClassLoader());
        this.declared = in.readByte() != 0;
        this.runRate = in.readString();
        this.overProgress = in.readString();
        this.rodl = in.readParcelable(ScoringReducedOver.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScoringInnings> CREATOR = new Parcelable.Creator<ScoringInnings>() {
        @Override
        public ScoringInnings createFromParcel(Parcel source) {
            return new ScoringInnings(source);
        }

        @Override
        public ScoringInnings[] newArray(int size) {
            return new ScoringInnings[size];
        }
    };
}
