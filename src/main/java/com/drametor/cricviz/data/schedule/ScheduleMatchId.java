/*
 * Parcelable match identifier with a numeric id and a hyphenated name whose trailing segment is
 * extracted as the match number.
 */
package com.drametor.cricviz.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduleMatchId implements Parcelable {

	public int id;
	public String name;
	
	/**
	 * Takes the text after the last hyphen and parses it, so "x-0042" gives 42; with no hyphen the
	 * whole name is parsed, and a null or non-numeric name yields 0.
	 */
	public int getRealMatchId() {
		int matchId = 0;
		try {
			int separator = name.lastIndexOf("-");
			matchId = Integer.valueOf(name.substring(separator + 1, name.length()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchId;
	}
	
	/**
	 * Same extraction kept as text, so "x-0042" stays "0042"; failures give an empty string.
	 */
	public String getRealMatchIdWithZeros() {
		String matchId = "";
		try {
			int separator = name.lastIndexOf("-");
			matchId = name.substring(separator + 1, name.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
	}

	public ScheduleMatchId() {
	}

	protected ScheduleMatchId(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
	}

	public static final Parcelable.Creator<ScheduleMatchId> CREATOR = new Parcelable.Creator<ScheduleMatchId>() {
		public ScheduleMatchId createFromParcel(Parcel source) {
			return new ScheduleMatchId(source);
		}

		public ScheduleMatchId[] newArray(int size) {
			return new ScheduleMatchId[size];
		}
	};
}
