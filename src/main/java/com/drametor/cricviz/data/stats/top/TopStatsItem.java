/*
 * Contract for a top-stats category: get or replace its players, and give title and unit string
 * resource IDs.
 */
package com.drametor.cricviz.data.stats.top;

import java.io.Serializable;

abstract public class TopStatsItem implements Serializable {
    abstract public TopPlayer[] getPlayers();
    abstract public void replacePlayers(TopPlayer topPlayers[]);
    abstract public int getTitleString();
    abstract public int getUnitString();
}
