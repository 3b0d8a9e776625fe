/*
 * Holds one innings' scorecard totals, per-player batting and bowling stats, fall-of-wicket
 * entries and extras. It formats a short runs/wickets label and round-trips through Android
 * Parcels in a fixed field order.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class containing all fields for scorecard
 */

public class ScoringScorecard implements Parcelable
{
    //-----------------------------------------------------------------------------------------------------------------
    // fields
    public int                   runs;
    public boolean               allOut;
    public int                   wkts;
    public ScoringBattingStats[] battingStats;
    public ScoringBowlingStats[] bowlingStats;
    public ScoringCardFow[]      fow;
    public ScoringCardExtras     extras;

    //-----------------------------------------------------------------------------------------------------------------
    // methods
    public String getInningsRunsWicketsText(String prefix)
    {
        // Joins the prefix, a space and "runs/wkts"; for example, prefix "ABC" with 156 runs and 4
        // wickets gives "ABC 156/4".
        String runsWicketsString = prefix + " " + runs + "/" + wkts;
        return runsWicketsString;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // parcelable methods
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.runs);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.allOut ? (byte) 1 : (byte) 0);
        dest.writeInt(this.wkts);
        // Extras are written before the three arrays, unlike the field declaration order; the
        // Parcel constructor reads them in this same order.
        dest.writeParcelable(this.extras, 0);
        dest.writeTypedArray(this.battingStats, 0);
        dest.writeTypedArray(this.bowlingStats, 0);
        dest.writeTypedArray(this.fow, 0);

    }

    public ScoringScorecard()
    {
    }

    protected ScoringScorecard(Parcel in)
    {
        this.runs = in.readInt();
        this.allOut = in.readByte() != 0;
        this.wkts = in.readInt();
        this.extras = in.readParcelable(ScoringCardExtras.class.getClassLoader());
        // Each typed array is rebuilt with its element type's CREATOR, in the order the arrays
        // were written.
        this.battingStats = in.createTypedArray(ScoringBattingStats.CREATOR);
        this.bowlingStats = in.createTypedArray(ScoringBowlingStats.CREATOR);
        this.fow = in.createTypedArray(ScoringCardFow.CREATOR);
    }

    public static final Parcelable.Creator<ScoringScorecard> CREATOR = new Parcelable.Creator<ScoringScorecard>()
    {
        @Override
        public final ScoringScorecard createFromParcel(Parcel source)
        {
            return new ScoringScorecard(source);
        }

        @Override
        public final ScoringScorecard[] newArray(int size)
        {
            return new ScoringScorecard[size];
        }
    };
}
