package com.drametor.cricviz.data.schedule;

import java.util.Comparator;

/**
 * Orders matches by start date; throws if a date cannot be parsed.
 */
class ScheduleMatchComparator implements Comparator<ScheduleMatch> {

	@Override
	public int compare(ScheduleMatch match1,
			ScheduleMatch match2) {
		// Ascending order
		return match1.getRealDate().compareTo(match2.getRealDate());
	}
}
