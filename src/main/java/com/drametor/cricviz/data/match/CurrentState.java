/*
 * A snapshot of one match as loaded from JSON: its id, both teams, the current score, the match
 * type and one payload per visualisation, plus a flag that pauses predictions. getTeamForInning
 * links the score list to the two team fields through each score entry's battingTeam number. The
 * object is Parcelable, and every nested object is written and read in one fixed order with
 * writeParcelable and readParcelable.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.drametor.cricviz.data.game.GameHistoryCurrentScore;
import com.drametor.cricviz.data.game.HistoryItemTime;
import com.drametor.cricviz.data.squad.SquadTeam;
import com.drametor.cricviz.data.standings.MatchId;

public class CurrentState implements Parcelable {

    public MatchId matchId;
    public SquadTeam teamOne;
    public SquadTeam teamTwo;

    public GameHistoryCurrentScore currentScore;
    public String matchType;

    /* Viz */
    @SerializedName("win_viz")
    public WinViz winViz;
    @SerializedName("team_viz")
    public TeamViz teamViz;
    @SerializedName("bat_viz")
    public BatViz batViz;
    @SerializedName("predict_viz")
    public PredictViz predictViz;
    /**
     * The JSON key time01 fills this field; time is only the Java-side name.
     */
    @SerializedName("time01")
    public HistoryItemTime time;
    @SerializedName("player_viz")
    public PlayerViz playerViz;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    @SerializedName("suspend_predictions")
    public boolean suspendPredictions;


    /**
     * Treats inning as a zero-based index into currentScore.score and returns teamOne when that
     * entry's battingTeam is 1, otherwise teamTwo. Returns null when the score or its list is
     * missing or the index is past the end. Example: with two score entries, inning 1 with
     * battingTeam 2 gives teamTwo, and inning 2 gives null.
     */
    public SquadTeam getTeamForInning(int inning) {
        if (currentScore != null && currentScore.score != null && inning < currentScore.score.size()) {
            return currentScore.score.get(inning).battingTeam == 1 ? teamOne : teamTwo;
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before each object, or a null marker, so null
        // members survive the round trip. The constructor must read them in this same order.
        dest.writeParcelable(this.matchId, 0);
        dest.writeParcelable(this.teamOne, 0);
        dest.writeParcelable(this.teamTwo, 0);
        dest.writeParcelable(this.currentScore, 0);
        dest.writeString(this.matchType);
        dest.writeParcelable(this.winViz, 0);
        dest.writeParcelable(this.teamViz, 0);
        dest.writeParcelable(this.batViz, 0);
        dest.writeParcelable(this.predictViz, 0);
        dest.writeParcelable(this.time, 0);
        dest.writeParcelable(this.playerViz, 0);
        dest.writeByte(this.suspendPredictions ? (byte) 1 : (byte) 0);
    }

    public CurrentState() {
    }

    protected CurrentState(Parcel in) {
        // Each read passes the class loader of the expected type so that the recorded class name
        // can be resolved.
        this.matchId = in.readParcelable(MatchId.class.getClassLoader());
        this.teamOne = in.readParcelable(SquadTeam.class.getClassLoader());
        this.teamTwo = in.readParcelable(SquadTeam.class.getClassLoader());
        this.currentScore = in.readParcelable(GameHistoryCurrentScore.class.getClassLoader());
        this.matchType = in.readString();
        this.winViz = in.readParcelable(WinViz.class.getClassLoader());
        this.teamViz = in.readParcelable(TeamViz.class.getClassLoader());
        this.batViz = in.readParcelable(BatViz.class.getClassLoader());
        this.predictViz = in.readParcelable(PredictViz.class.getClassLoader());
        this.time = in.readParcelable(HistoryItemTime.class.getClassLoader());
        this.playerViz = in.readParcelable(PlayerViz.class.getClassLoader());
        this.suspendPredictions = in.readByte() != 0;
    }

    public static final Creator<CurrentState> CREATOR = new Creator<CurrentState>() {
        @Override
        public CurrentState createFromParcel(Parcel source) {
            return new CurrentState(source);
        }

        @Override
        public CurrentState[] newArray(int size) {
            return new CurrentState[size];
        }
    };
}
