/*
 * Holds an array of squads and sorts it in place by each team's full name.
 */
package com.drametor.cricviz.data.squad;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public class SquadsList implements Serializable
{
    public Squad[] squads;

    public void sort()
    {
        // Requires squads, each team and each fullName to be non-null. String.compareTo orders
        // case-sensitively by character value.
        Arrays.sort(squads, new SquadComparator());
    }

    class SquadComparator implements Comparator<Squad>
    {
        private SquadComparator()
        {
        }

        @Override
        public int compare(Squad left, Squad right)
        {
            return left.team.fullName.compareTo(right.team.fullName);
        }
    }
}
