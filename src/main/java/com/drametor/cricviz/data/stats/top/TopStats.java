/*
 * A matchType and its top players; TopStatsItem subclasses read index 0.
 */
package com.drametor.cricviz.data.stats.top;

import java.io.Serializable;

public class TopStats implements Serializable {
    public String matchType;
    public TopPlayer[] topPlayers;
}
