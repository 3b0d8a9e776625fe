/*
 * One team's row in a standings table: its rank and rank label, points, won, lost, tied and
 * no-result counts, run and ball totals, and recent form.
 */
package com.drametor.cricviz.data.standings;

import com.drametor.cricviz.data.squad.SquadTeam;

import java.io.Serializable;
import java.util.List;

public class Standing implements Serializable {

    public SquadTeam team;
    public int position;
    public String positionLabel;
    public int points;
    public int won;
    public int lost;
    public int tied;
    public int noResult;
    public String netRunRate;
    public String bowlAvg;
    public int played;
    public int totalRunsFor;
    public int totalRunsAgainst;
    public int totalBallsFor;
    public int totalBallsAgainst;

    public List<RecentForm> recentForm;
}
