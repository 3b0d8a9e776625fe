/*
 * Top-players list for the highest-innings-score category, served through TopStatsItem so that
 * callers can treat every category alike.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class HighestScores extends TopStatsItem implements Serializable {

    public TopStats[] highestScores;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        // Entries past index 0 are ignored; empty or null arrays give null.
        if (this.highestScores != null && this.highestScores.length > 0) {
            TopStats megaItem = this.highestScores[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Needs a non-empty highestScores, since it writes straight into the first entry.
        TopStats megaItem = this.highestScores[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_highest_score_innings;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_highest_score_innings_unit;
    }
}
