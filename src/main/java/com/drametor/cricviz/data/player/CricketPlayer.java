/*
 * Serializable player identity with Gson-mapped snake_case keys and a helper that reformats the
 * birth date for display.
 */
package com.drametor.cricviz.data.player;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.drametor.cricviz.util.DateUtils;

import java.io.Serializable;

public class CricketPlayer implements Serializable {

	public String id;
	
	@SerializedName("short_name")
	public String shortName;
	
	@SerializedName("full_name")
	public String fullName;
	
	@SerializedName("date_of_birth")
	public String dateOfBirth;
	
	@SerializedName("right_handed_bat")
	public String rightHandedBat;
	
	public String nationality;
	
	/**
	 * Parses dateOfBirth as yyyy-MM-dd HH:mm:ss and reformats it as dd MMMM yyyy; any exception
	 * along the way returns an empty string.
	 */
	public String getLocalizedDob(Context context) {
		String dob = "";
		try {
			dob = DateUtils.getFormattedDate(DateUtils.getRealDate(dateOfBirth, "yyyy-MM-dd HH:mm:ss"), "dd MMMM yyyy");
		} catch (Exception e) {
			
		}
		return dob;
	}
	
	
}
