/*
 * A player's fielding counts, each held as a plain int.
 */
package com.drametor.cricviz.data.stats;

import java.io.Serializable;

public class FieldingStats implements Serializable {

    public int inns;
    public int ro;
    public int c;
    public int m;
    public int s;

}
