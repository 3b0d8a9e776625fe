/*
 * Gson-mapped history of one game, held as a list of HistoryItem snapshots that each carry a time
 * value. getNearestHistoryItem finds the snapshot whose time lies closest to a given position.
 */
package com.drametor.cricviz.data.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

public class GameHistory implements Serializable {

    @SerializedName("_id")
    public String id;

    public ArrayList<HistoryItem> history;

    @SerializedName("last_updated")
    public String lastUpdated;

    @SerializedName("game_id")
    public int gameId;

    public float time01;

    public int innings;

    public int over;


    /**
     * Scans linearly for the smallest absolute gap between time.value and position. For positions
     * up to 0.5 it walks from the front, otherwise from the back, so a tie goes to the earlier
     * item in the first case and to the later item in the second. history must be non-null; an
     * empty list returns null.
     */
    public HistoryItem getNearestHistoryItem(float position)
    {
        float nearestDiff = Float.MAX_VALUE;
        HistoryItem nearestItem = null;

        for(int i = 0; i < history.size(); i++)
        {
            HistoryItem item = position <= 0.5f ? history.get(i) : history.get(history.size() - i - 1);

            float diff = Math.abs(item.time.value - position);
            if(diff < nearestDiff)
            {
                nearestDiff = diff;
                nearestItem = item;
            }
        }

        Timber.tag("HistoryItem").i("newpos " + nearestDiff + ", item"+ ((nearestItem != null) ? nearestItem.time.value : -1));

        return nearestItem;
    }
}
