/*
 * Top-players list for the most-fours category, exposing the players of its first TopStats entry.
 */
package com.drametor.cricviz.data.stats.top;

import com.drametor.cricviz.R;

import java.io.Serializable;

public class MostFours extends TopStatsItem implements Serializable {

    public TopStats[] mostFours;

    public TopPlayer[] getPlayers() {
        TopPlayer[] topPlayers = null;
        if (this.mostFours != null && this.mostFours.length > 0) {
            TopStats megaItem = this.mostFours[0];
            topPlayers = megaItem.topPlayers;
        }
        return topPlayers;
    }

    public void replacePlayers(TopPlayer[] topPlayers) {
        // Mutates the shared first entry rather than the array, so anything else holding that
        // TopStats also sees the new players.
        TopStats megaItem = this.mostFours[0];
        megaItem.topPlayers = topPlayers;
    }

    @Override
    public int getTitleString() {
        return R.string.txt_stats_type_most_fours;
    }

    @Override
    public int getUnitString() {
        return R.string.txt_stats_type_most_fours_unit;
    }
}
