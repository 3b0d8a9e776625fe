/*
 * Parcelable match result: free-text status plus a one-letter outcome code, which ScheduleMatch's
 * win checks compare against the OUTCOME constants.
 */
package com.drametor.cricviz.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchStatus implements Parcelable {

	public static final String OUTCOME_FIRST_TEAM_WON = "A";
	public static final String OUTCOME_SECOND_TEAM_WON = "B";
	public static final String OUTCOME_TIE = "T";
	public static final String OUTCOME_DRAW = "D";
	public static final String OUTCOME_NO_RESULT = "N";
	
	public String text;
	public String outcome;
	
	/**
	 * Renders the text followed by the outcome in parentheses, e.g. "Won by 5 runs (A)"; a null
	 * field prints as null.
	 */
	@Override
	public String toString() {
		return "" + text + " (" + outcome + ")";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes text, then outcome; the Parcel constructor must read them back in this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
		dest.writeString(this.outcome);
	}

	public MatchStatus() {
	}

	protected MatchStatus(Parcel in) {
		this.text = in.readString();
		this.outcome = in.readString();
	}

	public static final Parcelable.Creator<MatchStatus> CREATOR = new Parcelable.Creator<MatchStatus>() {
		public MatchStatus createFromParcel(Parcel source) {
			return new MatchStatus(source);
		}

		public MatchStatus[] newArray(int size) {
			return new MatchStatus[size];
		}
	};
	
}
