/*
 * Extends CurrentState with an integer form of its time value and a conversion into a ScoringRoot
 * holding one ScoringInnings per entry in currentScore.score. When a ScheduleMatch is given, the
 * conversion orders the two teams to match the schedule's team1.
 */
package com.drametor.cricviz.data.game;

import com.drametor.cricviz.data.match.CurrentState;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.scoring.ScoringCurrentState;
import com.drametor.cricviz.data.scoring.ScoringInnings;
import com.drametor.cricviz.data.scoring.ScoringMatchInfo;
import com.drametor.cricviz.data.scoring.ScoringReducedOver;
import com.drametor.cricviz.data.scoring.ScoringRoot;
import com.drametor.cricviz.data.scoring.ScoringScorecard;
import com.drametor.cricviz.data.squad.Squad;
import com.drametor.cricviz.util.Constants;

public class HistoryItem extends CurrentState {

    /**
     * Scales the fractional time by Constants.GAME_HISTORY_PRECISION and rounds to the nearest
     * int; with a precision of 1000, a time of 0.4567 becomes 457.
     */
    public int getIntTimeValue() {
        return Math.round(time.value * Constants.GAME_HISTORY_PRECISION);
    }

    /**
     * currentScore and its score list must be non-null. The overs argument is copied into each
     * innings only for limited-overs matches.
     */
    public ScoringRoot getPulseScoring(ScheduleMatch scheduleMatch, int overs) {
        ScoringRoot ret = new ScoringRoot();

        ret.currentState = new ScoringCurrentState();
        ret.matchInfo = new ScoringMatchInfo();
        ret.matchInfo.teams = new Squad[teamTwo != null ? 2 : 1];
        ret.matchInfo.battingOrder = new int[currentScore.score.size()];
        ret.matchInfo.isLimitedOvers = false;

        boolean swapped = false;

        // teamTwo goes first when it matches the schedule's team1 by full name or abbreviation;
        // without a schedule or a teamTwo, teamOne stays first.
        if(scheduleMatch != null && teamTwo != null) {
            if (teamTwo.fullName.equals(scheduleMatch.team1.team.fullName)
                    || teamTwo.abbreviation.equals(scheduleMatch.team1.team.abbreviation))
                swapped = true;
        }

        for (int i = 0; i < currentScore.score.size(); i++) {
            // battingTeam 1 always resolves to the slot that holds teamOne, and any other value
            // resolves to teamTwo's slot. Unswapped, teamOne sits at index 0, so 1 maps to 0;
            // swapped, teamOne sits at index 1, so 1 maps to 1.
            ret.matchInfo.battingOrder[i] = currentScore.score.get(i).battingTeam == 1 ? (swapped ? 1 : 0) : (swapped ? 0 : 1);
        }

        Squad team1 = new Squad();
        team1.team = teamTwo;

        Squad team2 = new Squad();
        team2.team = teamOne;

        ret.matchInfo.teams[0] = swapped ? team1 : team2;
        // With no teamTwo, the array has a single slot, which holds teamOne.
        if (ret.matchInfo.teams.length > 1) {
            ret.matchInfo.teams[1] = swapped ? team2 : team1;
        }

        ret.matchInfo.matchState = "L";
        // A missing schedule counts as not limited-overs, and any match type other than TEST
        // counts as limited-overs.
        ret.matchInfo.isLimitedOvers = scheduleMatch != null && (!scheduleMatch.matchType.equals("TEST"));

        // The last score entry is taken as the current innings, so an empty list gives -1.
        ret.currentState.currentInningsIndex = currentScore.score.size() -1;

        ret.innings = new ScoringInnings[currentScore.score.size()];

        for(int i = 0; i < currentScore.score.size(); i++) {
            GameHistoryScore history = currentScore.score.get(i);

            ScoringInnings ss = new ScoringInnings();
            ss.declared = history.declared;
            ss.inningsNumber = history.inningsId;
            ss.scorecard = new ScoringScorecard();
            ss.scorecard.wkts = history.wickets;
            ss.scorecard.runs = history.runs;
            ss.runRate = history.runRate;
            // overs is an int, so only whole overs reach the progress string.
            ss.overProgress = String.valueOf(history.overs);
            if(ret.matchInfo.isLimitedOvers) {
                ss.rodl = new ScoringReducedOver();
                ss.rodl.overs = String.valueOf(overs);
            }

            // Ten or more wickets marks the innings all out.
            if(history.wickets >= 10) {
                ss.scorecard.allOut = true;
            }

            ret.innings[i] = ss;
        }

        return ret;
    }

}
