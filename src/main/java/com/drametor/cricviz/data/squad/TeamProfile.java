/*
 * Holds a team's profile details. Some fields carry Gson SerializedName annotations that map
 * capitalised JSON keys.
 */
package com.drametor.cricviz.data.squad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class containing details for Team Profile
 */
public class TeamProfile implements Serializable
{
    //-----------------------------------------------------------------------------------------------------------------
    // fields
    public String id;
    public String backgroundImage;

    /**
     * Gson reads and writes this field under the JSON key "Twitter". Fields without an annotation
     * use their own names as keys.
     */
    @SerializedName("Twitter")
    public String twitter;

    @SerializedName("FacebookPage")
    public String facebookPage;

    @SerializedName("Website")
    public String website;

    public String abbreviation;

    @SerializedName("ProfileText")
    public String profileText;
}
