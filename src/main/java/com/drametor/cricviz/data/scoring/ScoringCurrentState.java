/*
 * Captures the live state of an innings: the phase, batsmen and bowler ids, the required run rate
 * and the recent overs, and copies it all through an Android Parcel. getLatestOver scans
 * recentOvers for the highest over number. sortBatsmanByStriker uses the inner comparator to
 * reorder currentBatsmen in place, so the id equal to facingBatsman comes first.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScoringCurrentState implements Parcelable {

    public String phase;

    public int facingBatsman;

    public int nonFacingBatsman;

    public int currentInningsIndex;

    public int currentPartnership;

    public int currentBowler;

    public String requiredRunRate;

    /**
     * Starts as an empty list, so sortBatsmanByStriker works on a fresh instance. The Parcel
     * constructor replaces it with a new list before filling it.
     */
    public ArrayList<Integer> currentBatsmen = new ArrayList<>();

    public ScoringOver[] recentOvers;

    public ScoringOver getLatestOver() {
        ScoringOver latestOver = null;
        if (recentOvers != null) {
            for (ScoringOver over : recentOvers) {
                // When two overs share the same ovNo, the first one seen is kept. For ovNo values
                // 4, 6, 5, the over numbered 6 is returned. A null or empty array gives null.
                if (latestOver == null || over.ovNo > latestOver.ovNo) {
                    latestOver = over;
                }
            }
        }
        return latestOver;
    }

    public void sortBatsmanByStriker() {
        // Collections.sort is stable, so the batsmen other than the striker keep their relative
        // order. For [7, 3, 9] with facingBatsman 3, the list becomes [3, 7, 9].
        FacingBatsManComparator comparator = new FacingBatsManComparator(facingBatsman);
        Collections.sort(currentBatsmen, comparator);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phase);
        dest.writeInt(this.facingBatsman);
        dest.writeInt(this.nonFacingBatsman);
        dest.writeInt(this.currentInningsIndex);
        dest.writeInt(this.currentPartnership);
        dest.writeInt(this.currentBowler);
        dest.writeString(this.requiredRunRate);
        dest.writeList(this.currentBatsmen);
        dest.writeTypedArray(this.recentOvers, 0);
    }

    public ScoringCurrentState() {
    }

    protected ScoringCurrentState(Parcel in) {
        this.phase = in.readString();
        this.facingBatsman = in.readInt();
        this.nonFacingBatsman = in.readInt();
        this.currentInningsIndex = in.readInt();
        this.currentPartnership = in.readInt();
        this.currentBowler = in.readInt();
        this.requiredRunRate = in.readString();
        // readList appends into an existing list, so a new one is created first.
        this.currentBatsmen = new ArrayList<>();
        in.readList(this.currentBatsmen, List.class.getClassLoader());
        this.recentOvers = in.createTypedArray(ScoringOver.CREATOR);
    }

    public static final Parcelable.Creator<ScoringCurrentState> CREATOR = new Parcelable.Creator<ScoringCurrentState>() {
        @Override
        public ScoringCurrentState createFromParcel(Parcel source) {
            return new ScoringCurrentState(source);
        }

        @Override
        public ScoringCurrentState[] newArray(int size) {
            return new ScoringCurrentState[size];
        }
    };

    /**
     * Compares batsman ids against the stored facingBatsman, putting the facing batsman first.
     */
    public class FacingBatsManComparator implements Comparator<Integer> {
        Integer facingBatsman;

        public FacingBatsManComparator(Integer facingBatsman) {
            this.facingBatsman = facingBatsman;
        }

        @Override
        public int compare(Integer lhs, Integer rhs) {

            // Returns -1 or 1 only when exactly one side equals the facing id. Two ids that both
            // match or both differ compare as 0, which leaves their order to the stable sort.
            if (lhs.compareTo(facingBatsman) == 0 && rhs.compareTo(facingBatsman) != 0) {
                return -1;
            } else if (lhs.compareTo(facingBatsman) != 0 && rhs.compareTo(facingBatsman) == 0) {
                return 1;
            }
            return 0;
        }
    }
}
