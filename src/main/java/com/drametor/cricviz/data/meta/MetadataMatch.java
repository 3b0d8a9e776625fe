/*
 * Serializable pairing of a ScheduleMatch with its tournament id, tournament label and label, as
 * read by MetadataHeader.
 */
package com.drametor.cricviz.data.meta;

import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.data.stats.TournamentId;

import java.io.Serializable;

public class MetadataMatch implements Serializable {
	
	public ScheduleMatch scheduleEntry;
	
	public TournamentId tournamentId;
	public String tournamentLabel;
	public String label;

}
