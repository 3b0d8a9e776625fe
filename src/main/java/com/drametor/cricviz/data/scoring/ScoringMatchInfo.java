/*
 * Describes a match, including the squads in teams, a battingOrder array and a nested innings
 * summary, and copies it all through an Android Parcel. The player lookups search teams in array
 * order and return the first hit. getTeamsSortedByBatting reads battingOrder to decide the order
 * in which the squads are returned.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.schedule.MatchStatus;
import com.drametor.cricviz.data.squad.Squad;

public class ScoringMatchInfo implements Parcelable {

    public String description;

    public String matchType;

    public String matchDate;

    public int oversLimit;

    public String matchState;

    public boolean isLimitedOvers;

    public int[] battingOrder;

    public MatchStatus matchStatus;

    public Squad[] teams;

    public String matchSummary;

    public ScoringInningsSummary inningsSummary;

    public Player getPlayerById(int id) {
        // Returns the Player from the first squad whose getPlayer gives a non-null result. If
        // teams is null or no squad has the id, it returns null.
        if (this.teams != null) {
            Squad[] squads = this.teams;
            for (Squad squad : squads) {
                Player player = squad.getPlayer(id);
                if (player != null) {
                    return player;
                }
            }
        }

        return null;
    }

    public Squad getPlayerSquad(int playerId) {

        if (this.teams != null) {
            Squad[] squads = this.teams;
            for (Squad squad : squads) {
                // Same search as getPlayerById but returns the squad itself, so a player listed in
                // two squads is attributed to the earlier one.
                if (squad.getPlayer(playerId) != null) {
                    return squad;
                }
            }
        }
        return null;
    }

    public Squad[] getTeamsSortedByBatting() {
        // Only the first element of battingOrder is checked. When it is 1, a new array {teams[1],
        // teams[0]} is built, so teams must then hold at least two squads. Otherwise the teams
        // array itself is returned, and writes to it change this object.
        if (battingOrder != null && battingOrder[0] == 1) {
            return new Squad[] {teams[1], teams[0]};
        }
        return teams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.matchType);
        dest.writeString(this.matchDate);
        dest.writeInt(this.oversLimit);
        dest.writeString(this.matchState);
        dest.writeByte(this.isLimitedOvers ? (byte) 1 : (byte) 0);
        dest.writeIntArray(this.battingOrder);
        dest.writeParcelable(this.matchStatus, 0);
        // The Parcel constructor reads fields in this write order. Nested objects are written with
        // flags 0.
        dest.writeTypedArray(this.teams, 0);
        dest.writeString(this.matchSummary);
        dest.writeParcelable(this.inningsSummary, 0);
    }

    public ScoringMatchInfo() {
    }

    protected ScoringMatchInfo(Parcel in) {
        this.description = in.readString();
        this.matchType = in.readString();
        this.matchDate = in.readString();
        this.oversLimit = in.readInt();
        this.matchState = in.readString();
        this.isLimitedOvers = in.readByte() != 0;
        this.battingOrder = in.createIntArray();
        this.matchStatus = in.readParcelable(MatchStatus.class.getClassLoader());
        this.teams = in.createTypedArray(Squad.CREATOR);
        this.matchSummary = in.readString();
        this.inningsSummary = in.readParcelable(ScoringInningsSummary.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScoringMatchInfo> CREATOR = new Parcelable.Creator<ScoringMatchInfo>() {
        @Override
        public ScoringMatchInfo createFromParcel(Parcel source) {
            return new ScoringMatchInfo(source);
        }

        @Override
        public ScoringMatchInfo[] newArray(int size) {
            return new ScoringMatchInfo[size];
        }
    };
}
