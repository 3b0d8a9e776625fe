/*
 * Parcelable list of one tournament's matches with in-place date sorting, state filtering,
 * match-type restriction and a featured-match picker. sort and both reverseSort methods use
 * ScheduleMatchComparator, the reverse ones through Collections.reverseOrder, and they report any
 * sort exception to Crashlytics instead of throwing. getFeaturedMatches sorts first because its
 * index-based look-back relies on ascending start order.
 */
package com.drametor.cricviz.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.crashlytics.android.Crashlytics;
import com.drametor.cricviz.data.stats.TournamentId;
import com.drametor.cricviz.util.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class Schedule implements Parcelable {

	public TournamentId tournamentId;
	public ScheduleMatch[] schedule;

	public enum FilterMode {
		MODE_UPCOMING, MODE_COMPLETE, MODE_LIVE, MODE_WARM_UPS
	}

	public void sort() {
		try {
			Arrays.sort(schedule, new ScheduleMatchComparator());
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

	}
	
	public void reverseSort() {
		try {
			Arrays.sort(schedule, Collections.reverseOrder(new ScheduleMatchComparator()));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * Static variant that sorts the caller's array in place, latest start first.
	 */
	public static void reverseSort(ScheduleMatch[] schedule) {
		try {
			Arrays.sort(schedule, Collections.reverseOrder(new ScheduleMatchComparator()));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	/**
	 * A match is kept when its matchState fits any requested mode, so {MODE_LIVE, MODE_COMPLETE}
	 * keeps both live and completed matches; the method returns null, not an empty array, when
	 * schedule is null or empty.
	 */
	public ScheduleMatch[] filter(HashSet<FilterMode> filters) {
		if (schedule != null && schedule.length > 0) {
			ArrayList<ScheduleMatch> tempArray = new ArrayList<ScheduleMatch>();
			for (ScheduleMatch match : schedule) {
				boolean add = false;
				if (filters.contains(FilterMode.MODE_COMPLETE) && ScheduleMatch.MATCH_COMPLETED.equals(match.matchState)) {
					add = true;
				}
				if (filters.contains(FilterMode.MODE_LIVE) && ScheduleMatch.MATCH_LIVE.equals(match.matchState)) {
					add = true;
				}
				if (filters.contains(FilterMode.MODE_UPCOMING) && ScheduleMatch.MATCH_UPCOMING.equals(match.matchState)) {
					add = true;
				}
				if (add) {
					tempArray.add(match);
				}
			}
			return tempArray.toArray(new ScheduleMatch[tempArray.size()]);
		}
		return null;
	}

	public List<ScheduleMatch> getFeaturedMatches() {
		List<ScheduleMatch> tempList = new ArrayList<ScheduleMatch>();
		Date currentDate = new Date();

		this.sort();

		// Live matches and matches starting within the next 4 hours
		for (ScheduleMatch match : schedule) {
			Date matchDate = match.getRealDate();
			if (ScheduleMatch.MATCH_LIVE.equals(match.matchState)) {
				tempList.add(match);
			} else {
				// A non-live match qualifies when it starts now or later and less than
				// HOME_SLIDER_LIVE_MATCH_SPAN milliseconds ahead; its state is not checked here.
				if (matchDate.getTime() - currentDate.getTime() < Constants.HOME_SLIDER_LIVE_MATCH_SPAN && matchDate.getTime() - currentDate.getTime() >= 0) {
					tempList.add(match);
				}
			}
		}

		// Completed matches
		if (tempList.size() == 0) {
			// Walks back from the latest start to the most recent completed match and adds it. It
			// also adds the match just before it if that one is completed and started less than
			// HOME_SLIDER_COMPLETE_MATCH_SPAN earlier, then stops.
			for (int i = schedule.length - 1; i >= 0; i--) {
				if (ScheduleMatch.MATCH_COMPLETED.equals(schedule[i].matchState)) {
					tempList.add(schedule[i]);
					if (i > 0 && ScheduleMatch.MATCH_COMPLETED.equals(schedule[i - 1].matchState)) {
						Date previousMatchDate = schedule[i - 1].getRealDate();
						Date currentMatchDate = schedule[i].getRealDate();
						if (currentMatchDate.getTime() - previousMatchDate.getTime() < Constants.HOME_SLIDER_COMPLETE_MATCH_SPAN) {
							tempList.add(schedule[i - 1]);
						}
					}
					break;
				}
			}
		}

		// Next upcoming match
		if (tempList.size() == 0) {
			// In ascending order, the first match starting after now is the soonest one, whatever
			// its state.
			for (ScheduleMatch scheduleMatch : schedule) {
				if (scheduleMatch.getRealDate().getTime() > currentDate.getTime()) {
					tempList.add(scheduleMatch);
					break;
				}
			}
		}
		return tempList;
	}
	
	/**
	 * Replaces schedule with only the matches whose matchType is in the list, keeping their order;
	 * a null list or schedule changes nothing, and an empty list empties it.
	 */
	public void restrictMatchTypes(ArrayList<String> allowedMatchTypes) {
		if (schedule != null && allowedMatchTypes != null) {
			ArrayList<ScheduleMatch> restrictedMatches = new ArrayList<ScheduleMatch>();
			for (ScheduleMatch match : schedule) {
				if (allowedMatchTypes.contains(match.matchType)) {
					restrictedMatches.add(match);
				}
			}
			schedule = restrictedMatches.toArray(new ScheduleMatch[restrictedMatches.size()]);
		}
	}
	
	/**
	 * A match with a null matchState counts as finished, and an empty schedule returns true.
	 */
	public boolean areAllMatchesFinished() {
		for (ScheduleMatch scheduleMatch : schedule) {
			if (scheduleMatch.matchState != null && !scheduleMatch.matchState.equals(ScheduleMatch.MATCH_COMPLETED)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order, tournamentId then schedule, must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.tournamentId, 0);
		dest.writeTypedArray(this.schedule, 0);
	}

	public Schedule() {
	}

	protected Schedule(Parcel in) {
		this.tournamentId = in.readParcelable(TournamentId.class.getClassLoader());
		this.schedule = in.createTypedArray(ScheduleMatch.CREATOR);
	}

	public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
		public Schedule createFromParcel(Parcel source) {
			return new Schedule(source);
		}

		public Schedule[] newArray(int size) {
			return new Schedule[size];
		}
	};

}
