/*
 * Top-players list for the best-bowling-innings category, read and replaced through the
 * TopStatsItem contract.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class BestBowling extends TopStatsItem implements Serializable {

    public TopStats[] bestBowling;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        if (this.bestBowling != null && this.bestBowling.length > 0) {
            TopStats megaItem = this.bestBowling[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    /**
     * Swaps the array on the first TopStats entry in place, so getPlayers returns the new array
     * next; bestBowling must be non-null and non-empty.
     */
    public void replacePlayers(TopPlayer[] topPlayers) {
        TopStats megaItem = this.bestBowling[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_best_bowling_innings;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_best_bowling_innings_unit;
    }
}
