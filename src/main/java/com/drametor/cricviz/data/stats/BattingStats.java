/*
 * Gson model of a player's batting figures.
 */
package com.drametor.cricviz.data.stats;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BattingStats implements Serializable {

    public String a;
    public String r;
    public String sr;
    public Integer m;
    public Integer inns;
    public int no;
    public String hs;
    public int b;
    @SerializedName("4s")
    public int _4s;
    @SerializedName("6s")
    public int _6s;
    @SerializedName("50s")
    public Integer _50s;
    @SerializedName("100s")
    public Integer _100s;
}
