/*
 * Parcelable pairing of a SquadTeam with its innings array, which ScheduleMatch reads by index for
 * first- and second-innings scores.
 */
package com.drametor.cricviz.data.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.squad.SquadTeam;

public class ScheduleTeam implements Parcelable {

	public SquadTeam team;
	public ScheduleTeamInnings[] innings;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * team is written before innings, and the Parcel constructor reads them in that order; a null
	 * innings array comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.team, 0);
		dest.writeTypedArray(this.innings, 0);
	}

	public ScheduleTeam() {
	}

	protected ScheduleTeam(Parcel in) {
		this.team = in.readParcelable(SquadTeam.class.getClassLoader());
		this.innings = in.createTypedArray(ScheduleTeamInnings.CREATOR);
	}

	public static final Parcelable.Creator<ScheduleTeam> CREATOR = new Parcelable.Creator<ScheduleTeam>() {
		public ScheduleTeam createFromParcel(Parcel source) {
			return new ScheduleTeam(source);
		}

		public ScheduleTeam[] newArray(int size) {
			return new ScheduleTeam[size];
		}
	};
}
