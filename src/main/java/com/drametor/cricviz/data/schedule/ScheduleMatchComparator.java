package com.drametor.cricviz.data.schedule;

import java.util.Comparator;

/**
 * The type parameter named ScheduleMatch shadows the class, so the fully qualified name is needed
 * below.
 */
class ScheduleMatchComparator<ScheduleMatch> implements Comparator<com.drametor.cricviz.data.schedule.ScheduleMatch> {

	@Override
	public int compare(com.drametor.cricviz.data.schedule.ScheduleMatch match1,
			com.drametor.cricviz.data.schedule.ScheduleMatch match2) {
		// Ascending order
		return match1.getRealDate().compareTo(match2.getRealDate());
	}
}
