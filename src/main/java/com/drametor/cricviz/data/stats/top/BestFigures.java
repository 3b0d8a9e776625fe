/*
 * Top-players list for the best-bowling-figures category; it shares its title resource with
 * BestBowling but has its own unit.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class BestFigures extends TopStatsItem implements Serializable {
    public TopStats[] bestFigures;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        if (this.bestFigures != null && this.bestFigures.length > 0) {
            TopStats megaItem = this.bestFigures[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    /**
     * Assigns the given array to bestFigures[0] without copying, so later changes to that array
     * show through getPlayers.
     */
    public void replacePlayers(TopPlayer[] topPlayers) {
        TopStats megaItem = this.bestFigures[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_best_bowling_innings;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_best_bowling_figures_unit;
    }
}
