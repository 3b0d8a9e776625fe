/*
 * One entry of a team's recent form: an outcome string and the match it came from.
 */
package com.drametor.cricviz.data.standings;

import java.io.Serializable;

public class RecentForm implements Serializable {
    public String outcome;
    public MatchId matchId;

    public RecentForm() {

    }

    public RecentForm(final String outcome) {
        this.outcome = outcome;
    }

    public boolean hasWon() {
        // Exact, case-sensitive match; outcome must be non-null.
        return outcome.equals("W");
    }

    public boolean hasLost() {
        return outcome.equals("L");
    }
}
