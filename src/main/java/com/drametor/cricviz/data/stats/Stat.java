/*
 * Batting, bowling and fielding figures for one matchType, plus a breakdown array of
 * tournament-tagged figures.
 */
package com.drametor.cricviz.data.stats;

import java.io.Serializable;

public class Stat implements Serializable {

    public String matchType;

    public BattingStats battingStats;

    public BowlingStats bowlingStats;

    public FieldingStats fieldingStats;
    public StatsBreakDown[] breakdown;
}
