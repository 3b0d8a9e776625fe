/*
 * Top-players list for the most-sixes category; reads and writes go through the first TopStats
 * entry only.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class MostSixes extends TopStatsItem implements Serializable {

    public TopStats[] mostSixes;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Returns null instead of throwing when mostSixes is missing or empty.
        if (this.mostSixes != null && this.mostSixes.length > 0) {
            TopStats megaItem = this.mostSixes[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Requires a non-empty mostSixes; getPlayers checks this, but this method does not.
        TopStats megaItem = this.mostSixes[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_most_sixes;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_most_sixes_unit;
    }
}
