/*
 * Batting, bowling and fielding figures tagged with one tournamentId; Stat holds an array of
 * these.
 */
package com.drametor.cricviz.data.stats;

import java.io.Serializable;

public class StatsBreakDown implements Serializable {

    public TournamentId tournamentId;
    public BattingStats battingStats;
    public BowlingStats bowlingStats;
    public FieldingStats fieldingStats;
}
