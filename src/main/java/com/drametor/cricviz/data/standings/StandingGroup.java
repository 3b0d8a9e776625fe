/*
 * A named group that holds its list of Standing rows.
 */
package com.drametor.cricviz.data.standings;

import java.io.Serializable;
import java.util.List;

public class StandingGroup implements Serializable {

    public String groupName;

    public List<Standing> standings;
}
