/*
 * Top-players list for the most-wickets category, implementing the TopStatsItem contract over its
 * first TopStats entry.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class MostWickets extends TopStatsItem implements Serializable {

    public TopStats[] mostWickets;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Example: a mostWickets of length 2 returns mostWickets[0].topPlayers; length 0 returns
        // null.
        if (this.mostWickets != null && this.mostWickets.length > 0) {
            TopStats megaItem = this.mostWickets[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Expects at least one entry; otherwise the array access throws.
        TopStats megaItem = this.mostWickets[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_most_wickets;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_most_wicket_unit;
    }
}
