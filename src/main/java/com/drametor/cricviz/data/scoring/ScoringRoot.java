/*
 * Holds one match's live scoring data and answers lookups against it. matchInfo.battingOrder and
 * the innings array share an index, so slot i of each describes the same innings.
 * currentState.currentInningsIndex picks the current innings from them. getCurrentInning feeds the
 * per-player stat lookups, and getLiveOutcomeText builds a one-line status from the summary,
 * status or innings-summary fields. The object travels through Android Parcels, and the read order
 * in the parcel constructor must match the write order in writeToParcel.
 */
package com.drametor.cricviz.data.scoring;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.data.standings.MatchId;
import com.drametor.cricviz.util.Utils;

import java.util.ArrayList;

/**
 * Root object for scoring
 */

public class ScoringRoot implements Parcelable
{
    //-----------------------------------------------------------------------------------------------------------------
    // enumerators
    public enum SCORING_BATTING_TEAM
    {
        /**
         * Returned by getCurrentBattingTeam when there is no current state or batting order, or
         * the innings index is outside the batting order.
         */
        NO_BATTING_TEAM,
        TEAM1,
        TEAM2
    }

    //-----------------------------------------------------------------------------------------------------------------
    // fields
    public ScoringMatchInfo         matchInfo;
    /**
     * Parcelled between matchInfo and currentState, so its position in the write and read
     * sequences must stay the same.
     */
    public MatchId                  matchId;
    public ScoringCurrentState      currentState;
    /**
     * Indexed in step with matchInfo.battingOrder, so innings[i] is the innings batted by team
     * battingOrder[i].
     */
    public ScoringInnings[]         innings;


    //-----------------------------------------------------------------------------------------------------------------
    // public methods
    /**
     * Find the innings for the team
     */
    public ArrayList<ScoringInnings> getInningsForTeam(int teamIdx)
    {
        // Never returns null; when nothing matches, the caller gets an empty list.
        ArrayList<ScoringInnings> returnedInnings = new ArrayList<ScoringInnings>();

        // sanity check
        if ((matchInfo != null)              && (matchInfo.battingOrder != null) &&
            (matchInfo.battingOrder.length > 0))
        {

            int[] battingOrder = matchInfo.battingOrder;

            if(battingOrder != null)
            {
                int battingOrderCount = battingOrder.length;

                // Walks the batting order and keeps each innings slot whose batting team equals
                // teamIdx. For example, battingOrder {0,1,0,1} and teamIdx 0 yields innings[0] and
                // innings[2], skipping any slot that is missing or null.
                for (int i = 0; i < battingOrderCount; i++)
                {
                    if ((battingOrder[i] == teamIdx)             &&
                        (innings != null)                        &&
                        (innings.length > i)                     &&
                        (innings[i] != null))
                    {
                        returnedInnings.add(innings[i]);
                    }
                }
            }
        }

        return returnedInnings;
    }

    /**
     * Find the innings for the team at index
     */
    public ScoringInnings getInningsForIndex(int i)
    {
        // Bounds-checks the index so callers such as getCurrentInning get null, not an exception,
        // for a negative or too-large index.
        if((innings != null) && (i >= 0) && (i < innings.length))
        {
            return innings[i];
        }

        return null;
    }

    /**
     * Searches only the current innings' batting stats and returns the first entry with a matching
     * playerId. Returns null when there is no current innings or scorecard, or no entry matches.
     */
    public ScoringBattingStats getBattingStatsForPlayer(int playerId)
    {
        ScoringInnings currentInning = getCurrentInning();

        if ((currentInning != null) && (currentInning.scorecard != null) && (currentInning.scorecard.battingStats != null))
        {
            for (ScoringBattingStats stat : currentInning.scorecard.battingStats)
            {
                if (stat.playerId == playerId)
                {
                    return stat;
                }
            }
        }

        return null;
    }

    /**
     * Bowling counterpart of getBattingStatsForPlayer: it searches only the current innings'
     * bowling stats and returns the first match, or null.
     */
    public ScoringBowlingStats getBowlingStatsForPlayer(int playerId)
    {
        ScoringInnings currentInning = getCurrentInning();

        if ((currentInning != null) && (currentInning.scorecard != null) && (currentInning.scorecard.bowlingStats != null))
        {
            for (ScoringBowlingStats stat : currentInning.scorecard.bowlingStats)
            {
                if (stat.playerId == playerId)
                {
                    return stat;
                }
            }
        }
        return null;
    }


    /**
     * Delegates to getInningsForIndex, so an out-of-range currentInningsIndex also gives null.
     */
    public ScoringInnings getCurrentInning()
    {
        if (currentState != null)
        {
            return getInningsForIndex(currentState.currentInningsIndex);
        }

        return null;
    }

    public String getLiveOutcomeText()
    {
        // Starts empty, so any exception below, or a case no branch handles, returns an empty
        // string; the result is never null.
        String outcome = "";

        try
        {
            // use the match info summary if outcome text exists
            if (matchInfo != null)
            {
                // Order of preference: a non-empty match summary, then non-empty status text, then
                // text built from a version-1 innings summary.
                if ((matchInfo.matchSummary != null) && (!matchInfo.matchSummary.equals("")))
                {
                    outcome = matchInfo.matchSummary;
                }
                else if ((matchInfo.matchStatus != null) && (!TextUtils.isEmpty(matchInfo.matchStatus.text)))
                {
                    outcome = matchInfo.matchStatus.text;
                }
                else
                {
                    // otherwise build the text from the innings summary
                    if ((matchInfo.inningsSummary != null) &&
                            (matchInfo.inningsSummary.version == 1) && (currentState != null))
                    {
                        int currentInningsIndex = currentState.currentInningsIndex;

                        if (matchInfo.battingOrder.length > currentInningsIndex)
                        {
                            // battingOrder holds indexes into matchInfo.teams; this picks the
                            // squad batting in the current innings.
                            Squad team = matchInfo.teams[matchInfo.battingOrder[currentInningsIndex]];

                            String rrr = "";

                            if (currentState.requiredRunRate != null)
                            {
                                rrr = currentState.requiredRunRate;
                            }

                            String summaryType = matchInfo.inningsSummary.type;

                            if (summaryType != null)
                            {
                                // Type "P" expects three projected totals. For example, values
                                // {150, 160, 180} give "<abbr> Projections 150 … @ current run
                                // rate | 160 … @ 6 RPO | 180 … @ 8 RPO", where each count is
                                // followed by the word Utils.getPluralisedString chooses for it.
                                if (summaryType.equals("P") && (matchInfo.inningsSummary.values.length >= 3))
                                {
                                    int low  = matchInfo.inningsSummary.values[0];
                                    int med  = matchInfo.inningsSummary.values[1];
                                    int high = matchInfo.inningsSummary.values[2];

                                    outcome = String.format("%s Projections %d " + Utils.getPluralisedString(low , "run", "runs") + " @ current run rate | %d "
                                            + Utils.getPluralisedString(med , "run", "runs") + " @ 6 RPO | %d " + Utils.getPluralisedString(high, "run", "runs") + " @ 8 RPO",
                                            team.team.abbreviation, low, med, high);
                                }
                                else
                                if (summaryType.equals("C") && (matchInfo.inningsSummary.values.length >= 2))
                                {
                                    int runsRequired   = matchInfo.inningsSummary.values[0];
                                    int ballsRemaining = matchInfo.inningsSummary.values[1];

                                    String requiredRR = !rrr.isEmpty() ? String.format(" | Req RR: %s ", rrr) : "";
                                    outcome = String.format("%s require %d " + Utils.getPluralisedString(runsRequired, "run", "runs") + " with %d " + Utils
                                            .getPluralisedString(ballsRemaining, "ball", "balls")
                                            + " remaining%s", team.team.abbreviation, runsRequired, ballsRemaining,requiredRR);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            // Any failure while building the text, such as a null batting order or team, or an
            // index outside matchInfo.teams, is printed and swallowed. The method then returns
            // whatever outcome held before the failure.
            e.printStackTrace();
        }

        return outcome;
    }

    public SCORING_BATTING_TEAM getCurrentBattingTeam()
    {
        SCORING_BATTING_TEAM battingTeam = SCORING_BATTING_TEAM.NO_BATTING_TEAM;

        // scoring
        if ((currentState != null) && (matchInfo != null) && (matchInfo.battingOrder != null) &&
            (currentState.currentInningsIndex >= 0) &&
            (currentState.currentInningsIndex < matchInfo.battingOrder.length))
        {
            // Only a batting-order value of 0 maps to TEAM1; every other value maps to TEAM2. For
            // example, battingOrder {1,0} at index 0 gives TEAM2.
            battingTeam = (matchInfo.battingOrder[currentState.currentInningsIndex] == 0) ?
                          SCORING_BATTING_TEAM.TEAM1 : SCORING_BATTING_TEAM.TEAM2;
        }

        return battingTeam;
    }

    //-----------------------------------------------------------------------------------------------------------------
    /**
     * Parcelable methods
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order is matchInfo, matchId, currentState, innings; the Parcel constructor reads
        // in exactly this sequence.
        dest.writeParcelable(this.matchInfo, 0);
        dest.writeParcelable(this.matchId, 0);
        dest.writeParcelable(this.currentState, 0);
        dest.writeTypedArray(this.innings, 0);
    }

    public ScoringRoot()
    {
    }

    protected ScoringRoot(Parcel in)
    {
        this.matchInfo = in.readParcelable(ScoringMatchInfo.class.getClassLoader());
        this.matchId = in.readParcelable(MatchId.class.getClassLoader());
        this.currentState = in.readParcelable(ScoringCurrentState.class.getClassLoader());
        // Rebuilds the innings array through ScoringInnings.CREATOR, matching the writeTypedArray
        // call in writeToParcel.
        this.innings = in.createTypedArray(ScoringInnings.CREATOR);
    }

    public static final Creator<ScoringRoot> CREATOR = new Creator<ScoringRoot>()
    {
        @Override
        public final ScoringRoot createFromParcel(Parcel source)
        {
            return new ScoringRoot(source);
        }

        @Override
        public final ScoringRoot[] newArray(int size)
        {
            return new ScoringRoot[size];
        }
    };
}
