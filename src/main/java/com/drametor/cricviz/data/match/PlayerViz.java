/*
 * Holds per-player ratings for both sides of a match, read from the JSON keys team_one and
 * team_two, and passes them between Android components as a Parcelable. Either list may be null,
 * so callers check hasTeam1 or hasTeam2 before reading. sortByOverall reorders the lists in place,
 * highest rounded-down overall rating first.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayerViz implements Parcelable {

    @SerializedName("team_one")
    private ArrayList<PlayerVizTeamItem> team1;

    @SerializedName("team_two")
    private ArrayList<PlayerVizTeamItem> team2;

    public ArrayList<PlayerVizTeamItem> getTeam1() {
        return team1;
    }

    public void setTeam1(ArrayList<PlayerVizTeamItem> team1) {
        this.team1 = team1;
    }

    public ArrayList<PlayerVizTeamItem> getTeam2() {
        return team2;
    }

    public void setTeam2(ArrayList<PlayerVizTeamItem> team2) {
        this.team2 = team2;
    }

    /**
     * Each non-null list is sorted in place. Collections.sort is stable, so players whose ratings
     * round down to the same integer, such as 87.9 and 87.2, keep their existing relative order.
     */
    public void sortByOverall() {
        if (team1 != null)
            Collections.sort(team1, new PlayerVizComparator());

        if (team2 != null)
            Collections.sort(team2, new PlayerVizComparator());
    }

    public boolean hasTeam1() {
        return team1 != null;
    }

    public boolean hasTeam2() {
        return team2 != null;
    }

    class PlayerVizComparator implements Comparator<PlayerVizTeamItem> {

        @Override
        public int compare(PlayerVizTeamItem o1, PlayerVizTeamItem o2) {
            // Subtracting o1 from o2 gives descending order: for (90, 75) the result is 75 - 90 =
            // -15, so the player rated 90 comes first.
            return o2.getOverall() - o1.getOverall();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // team1 is written before team2, and the Parcel constructor reads them in that same order.
        dest.writeTypedList(team1);
        dest.writeTypedList(team2);
    }

    public PlayerViz() {
    }

    protected PlayerViz(Parcel in) {
        this.team1 = in.createTypedArrayList(PlayerVizTeamItem.CREATOR);
        this.team2 = in.createTypedArrayList(PlayerVizTeamItem.CREATOR);
    }

    public static final Parcelable.Creator<PlayerViz> CREATOR = new Parcelable.Creator<PlayerViz>() {
        @Override
        public PlayerViz createFromParcel(Parcel source) {
            return new PlayerViz(source);
        }

        @Override
        public PlayerViz[] newArray(int size) {
            return new PlayerViz[size];
        }
    };
}
