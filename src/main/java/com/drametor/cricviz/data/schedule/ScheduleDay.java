/*
 * Serializable bucket of matches that share a date, sortable into ascending start order by its own
 * inner comparator.
 */
package com.drametor.cricviz.data.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ScheduleDay implements Serializable {

	public Date date;
	public ArrayList<ScheduleMatch> matches = new ArrayList<ScheduleMatch>();

	public ScheduleDay() {
	}

	public ScheduleDay(Date date) {
		this.date = date;		
	}
	
	public void sort() {
		Collections.sort(matches, new ScheduleMatchComparator());
	}

	/**
	 * Inner comparator ordering by parsed start date; any exception from getRealDate propagates
	 * out of sort, since nothing here catches it.
	 */
	class ScheduleMatchComparator implements Comparator<ScheduleMatch> {

		private ScheduleMatchComparator() {
		}

		@Override
		public int compare(ScheduleMatch match1, ScheduleMatch match2) {
			// Ascending order
			return match1.getRealDate().compareTo(match2.getRealDate());
		}
	}
}
