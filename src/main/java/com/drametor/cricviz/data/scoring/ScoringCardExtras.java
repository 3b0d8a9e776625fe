/*
 * Holds the five kinds of extra runs for an innings, sums them and builds a short display label
 * from them. It also copies the five counts through an Android Parcel in a fixed order that the
 * Parcel constructor mirrors.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ScoringCardExtras implements Parcelable {

    public int wideRuns;

    public int legByeRuns;

    public int noBallRuns;

    public int byeRuns;

    public int penaltyRuns;

    /**
     * Adds all five counts whatever their sign; with 2 wides, 1 no-ball and the rest 0, the total
     * is 3.
     */
    public int getTotalValue() {
        return wideRuns + noBallRuns + byeRuns + legByeRuns + penaltyRuns;
    }

    public String getFormattedExtras() {

        // Only positive counts get an entry, in the order wides, no-balls, byes, leg-byes,
        // penalties, which differs from the field order. With wideRuns 2 and legByeRuns 1 the list
        // is ["w 2", "lb 1"].
        List<String> elements = new ArrayList<>();
        if (wideRuns > 0) {
            elements.add("w " + wideRuns);
        }
        if (noBallRuns > 0) {
            elements.add("nb " + noBallRuns);
        }
        if (byeRuns > 0) {
            elements.add("b " + byeRuns);
        }
        if (legByeRuns > 0) {
            elements.add("lb " + legByeRuns);
        }
        if (penaltyRuns > 0) {
            elements.add("pen " + penaltyRuns);
        }

        // The entries go to Utils.joinString with ", " and the result is wrapped in parentheses.
        // When every count is zero or less, an empty string is returned instead.
        return elements.size() > 0 ? "(" + Utils.joinString(", ", elements.toArray(new String[elements.size()])) + ")" : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.wideRuns);
        dest.writeInt(this.legByeRuns);
        dest.writeInt(this.noBallRuns);
        dest.writeInt(this.byeRuns);
        dest.writeInt(this.penaltyRuns);
    }

    public ScoringCardExtras() {
    }

    protected ScoringCardExtras(Parcel in) {
        this.wideRuns = in.readInt();
        this.legByeRuns = in.readInt();
        this.noBallRuns = in.readInt();
        this.byeRuns = in.readInt();
        this.penaltyRuns = in.readInt();
    }

    public static final Parcelable.Creator<ScoringCardExtras> CREATOR = new Parcelable.Creator<ScoringCardExtras>() {
        @Override
        public ScoringCardExtras createFromParcel(Parcel source) {
            return new ScoringCardExtras(source);
        }

        @Override
        public ScoringCardExtras[] newArray(int size) {
            return new ScoringCardExtras[size];
        }
    };
}
