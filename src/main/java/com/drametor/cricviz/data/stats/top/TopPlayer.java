/*
 * One entry in a top-stats list: the player, their team, and their batting and bowling figures.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.data.Player;
import com.drametor.cricviz.data.squad.SquadTeam;
import com.drametor.cricviz.data.stats.BattingStats;
import com.drametor.cricviz.data.stats.BowlingStats;

import java.io.Serializable;

public class TopPlayer implements Serializable {
    public Player player;
    public SquadTeam team;
    public BattingStats battingStats;
    public BowlingStats bowlingStats;
}
