/*
 * Pairs one player with an array of that player's Stat entries.
 */
package com.drametor.cricviz.data.stats;

import com.drametor.cricviz.data.Player;

import java.io.Serializable;

public class PlayersStat implements Serializable {

    public Player player;

    public Stat[] stats;
}
