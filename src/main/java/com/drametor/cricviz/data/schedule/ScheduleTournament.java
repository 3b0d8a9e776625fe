/*
 * A serializable pair of tournament id and name strings.
 */
package com.drametor.cricviz.data.schedule;

import java.io.Serializable;

public class ScheduleTournament implements Serializable {

    public String id;
    public String name;
}
