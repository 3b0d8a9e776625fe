/*
 * Top-level stats payload: per-player stats plus the tournament and team they belong to.
 */
package com.drametor.cricviz.data.stats;

import com.drametor.cricviz.data.squad.SquadTeam;

import java.io.Serializable;

public class Stats implements Serializable {

    public PlayersStat[] playersStats;

    public TournamentId tournamentId;

    public SquadTeam team;
}
