/*
 * Top-players list for the category whose title and unit resources name bowling average, exposed
 * through the TopStatsItem contract.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class BestAverage extends TopStatsItem implements Serializable {

    public TopStats[] bestAverage;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Only the first TopStats entry is used; returns null for a null or empty array, or when
        // that entry has no players.
        if (this.bestAverage != null && this.bestAverage.length > 0) {
            TopStats megaItem = this.bestAverage[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        TopStats megaItem = this.bestAverage[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_best_bowling_average;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_best_bowling_average_unit;
    }
}
