/*
 * Gson model of a player's bowling figures, kept as plain ints apart from four string fields.
 */
package com.drametor.cricviz.data.stats;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlingStats implements Serializable {

    public String a;
    public String ov;
    public String e;
    public String sr;
    public int inns;
    public int m;
    public int nb;
    public int maid;
    public int r;
    public int w;
    public int bbiw;
    public int bbir;
    public int bbmw;
    public int bbmr;
    public int wmaid;
    @SerializedName("4w")
    public int _4w;
    @SerializedName("5w")
    public int _5w;
    @SerializedName("10w")
    public int _10w;
    @SerializedName("4s")
    public int _4s;
    @SerializedName("6s")
    public int _6s;
    public int wb;
    public int d;
    public int b;

}
