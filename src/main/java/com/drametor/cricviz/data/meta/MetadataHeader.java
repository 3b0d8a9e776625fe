/*
 * Serializable root of a match-metadata payload, whose one method extracts the leading
 * tournament's matches as ScheduleMatch entries stamped with their tournament name.
 */
package com.drametor.cricviz.data.meta;

import com.drametor.cricviz.data.schedule.ScheduleMatch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetadataHeader implements Serializable {
	public MetadataResponse dataResponse;
	
	/**
	 * Keeps non-null entries whose tournamentLabel equals the last accepted label, so labels X, X,
	 * Y, X keep entries 1, 2 and 4; each kept scheduleEntry is changed in place through
	 * setTournament before it is added.
	 */
	public ScheduleMatch[] getFirstTournamentMatches() {
		List<ScheduleMatch> tempList = new ArrayList<ScheduleMatch>();
		if (dataResponse != null) {
			String tournamentLabel = null;
			for (int i = 0; i < dataResponse.matches.length; i++) {
				MetadataMatch metadataMatch = dataResponse.matches[i];
				if (metadataMatch != null) {
					if (tournamentLabel == null || tournamentLabel.equals(metadataMatch.tournamentLabel)) {
						metadataMatch.scheduleEntry.setTournament(metadataMatch.tournamentId.name);
						tempList.add(metadataMatch.scheduleEntry);
						tournamentLabel = metadataMatch.tournamentLabel;
					}
				}
			}
		}
		return tempList.toArray(new ScheduleMatch[tempList.size()]);
	}
	
	
}
