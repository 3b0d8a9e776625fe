/*
 * Top-players list for the most-runs category, with title and unit string resource IDs for
 * display.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class MostRuns extends TopStatsItem implements Serializable {

    public TopStats[] mostRuns;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // The length check guards index 0; the returned array is the entry's own, not a copy.
        if (this.mostRuns != null && this.mostRuns.length > 0) {
            TopStats megaItem = this.mostRuns[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Fails on a null or empty mostRuns.
        TopStats megaItem = this.mostRuns[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_most_runs;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_most_runs_unit;
    }


}
