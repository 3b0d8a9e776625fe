/*
 * Holds a tournament's standings as named groups, which can be sorted by name and filtered against
 * the app's current tournament. sort reorders groups in place, so a later getValidGroups call
 * returns the kept groups in that order.
 */
package com.drametor.cricviz.data.standings;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.data.stats.TournamentId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class StandingHolder implements Serializable{

    public TournamentId tournamentId;
    public ArrayList<StandingGroup> groups;

    /**
     * Ascending by groupName, or descending when isReverse; a null or empty list is skipped.
     * Example: B, A becomes A, B.
     */
    public synchronized void sort(final boolean isReverse){
        Comparator comparator = isReverse ? Collections.reverseOrder(new GroupComparator()) : new GroupComparator();
        if (groups != null && groups.size() > 0)
            Collections.sort(groups, comparator);
    }

    public ArrayList<StandingGroup> getValidGroups() {
        ArrayList<StandingGroup> validGroups = new ArrayList<>();
        // Returns an empty list, not null, when groups is null.
        if (groups != null) {
            for (StandingGroup standingGroup : groups ) {
                boolean isStandingsGroupValid = CricvizApplication.getInstance().getCurrentTournament().isStandingsGroupValid(standingGroup.groupName);
                if (isStandingsGroupValid)
                    validGroups.add(standingGroup);
            }
        }
        return validGroups;
    }

    public class GroupComparator implements Comparator<StandingGroup> {

        @Override
        public int compare(final StandingGroup standingGroup, final StandingGroup t1) {
            // A null group or a null name counts as equal to anything; otherwise names compare
            // with String.compareTo, which is case-sensitive.
            return ((t1 == null || standingGroup == null || standingGroup.groupName == null || t1.groupName == null) ? 0 : standingGroup.groupName.compareTo(t1.groupName));
        }
    }
}
