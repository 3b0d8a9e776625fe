/*
 * Serializable holder of four boolean flags, each false until set.
 */
package com.drametor.cricviz.data.game;

import java.io.Serializable;

public class GameIncludeViz implements Serializable
{
    public boolean winviz;
    public boolean batviz;
    public boolean predictviz;
    public boolean playviz;
}
