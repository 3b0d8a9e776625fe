/*
 * Top-players list for the batting-strike-rate category, with an explicit no-argument constructor
 * and the same first-entry access as the other TopStatsItem subclasses.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class BestStrikeRate extends TopStatsItem implements Serializable {

    public TopStats[] bestStrikeRate;

    public BestStrikeRate() {
    }

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Null when bestStrikeRate is null or empty, or when its first entry has no players; a
        // null first entry throws.
        if (this.bestStrikeRate != null && this.bestStrikeRate.length > 0) {
            TopStats megaItem = this.bestStrikeRate[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        TopStats megaItem = this.bestStrikeRate[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_batting_strike_rate;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_batting_strike_rate_unit;
    }
}
