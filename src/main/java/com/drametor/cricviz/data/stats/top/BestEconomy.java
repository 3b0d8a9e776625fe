/*
 * Top-players list for the bowling-economy category, with its title and unit returned as string
 * resource IDs.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class BestEconomy extends TopStatsItem implements Serializable {
    public TopStats[] bestEconomy;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Reads only index 0; a null or empty bestEconomy yields null rather than an exception.
        if (this.bestEconomy != null && this.bestEconomy.length > 0) {
            TopStats megaItem = this.bestEconomy[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Throws if bestEconomy is null or empty.
        TopStats megaItem = this.bestEconomy[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_best_bowling_economy;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_best_bowling_economy_unit;
    }
}
