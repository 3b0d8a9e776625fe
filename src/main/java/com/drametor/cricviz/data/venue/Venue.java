/*
 * Holds one cricket venue as parsed by Gson from JSON whose key spelling varies, and carries it
 * between Android components as a Parcelable. Pairs of fields such as Id/id, fullName/full_name
 * and seatingCapacity/capacity catch each spelling, and the getters pick whichever one was filled.
 * The resolved id builds the photo address, and the coordinates and name build a map intent.
 */
package com.drametor.cricviz.data.venue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Venue implements Parcelable {

    /**
     * Gson fills Id or id depending on which key the JSON uses; getId chooses between them.
     */
    @Expose private int Id;
    @Expose private int id;

    public String country;
    @SerializedName("About") public String about;
    @SerializedName("ImageId") public String imageId;
    public String fullName;
    public String full_name;
    public String shortName;
    public String short_name;
    public String city;

    @SerializedName("Latitude") public String latitude;
    @SerializedName("Longitude") public String longitude;

    @SerializedName("Ends") public String ends;

    /**
     * SerializedName maps the capitalised keys; Expose only changes parsing if the Gson instance
     * excludes fields without it.
     */
    @Expose @SerializedName("SeatingCapacity") private String seatingCapacity;
    @Expose @SerializedName("Capacity") private String capacity;

    public String getPhotoUrl() {
        // Built from getId, so it depends on the Id/id fallback: an id of 42 gives a name ending
        // venue_42.jpg, and a venue with neither id gives venue_0.jpg.
        return "http://media.example/dynamic/data/org/cricket/venue_" + getId() + ".jpg";
    }

    public String getFullName() {
        // Prefers the camelCase field; the snake_case one, possibly null too, is returned only
        // when fullName is null.
        return fullName != null? fullName:full_name;
    }

    public String getShortName() {
        return shortName != null? shortName:short_name;
    }

    /**
     * Needs latitude and longitude to be decimal strings, since Float.valueOf throws
     * NumberFormatException on anything else, and startActivity throws ActivityNotFoundException
     * when no app handles geo URIs.
     */
    public void launchMapIntent(Context context){
        double latParsed = Float.valueOf(latitude);
        double longiParsed = Float.valueOf(longitude);
        final String geoString = "geo:" + latParsed + "," + longiParsed;
        // For latitude 51.5, longitude -0.25 and name Oval the URI is
        // geo:51.5,-0.25?q=51.5%2C-0.25(Oval)&z=16; the q part places a labelled pin and z=16 sets
        // the zoom.
        Uri uri = Uri.parse(geoString + "?q=" + Uri.encode(latParsed + "," + longiParsed + "(" + getFullName() + ")") + "&z=16");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public int getId(){
        // A nonzero Id wins: Id 7 with id 42 gives 7, Id 0 with id 42 gives 42, and both zero
        // gives 0.
        if(Id != 0)
            return Id;
        else
            return id;
    }

    public String getCapacity() {
        return seatingCapacity!=null?seatingCapacity:capacity;
    }

    @Override
    public String toString() {
        // Reads the camelCase name fields directly, so a venue parsed with only full_name or
        // short_name prints null for them.
        return "about " + about + " fullName " + fullName + " shortName " + shortName + " city " + city;
    }

    /**
     * Public no-arg constructor for Gson and plain construction; the other constructor only reads
     * a Parcel.
     */
    public Venue(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so this order must match the reads in Venue(Parcel)
        // exactly; a new field has to go at the same position in both.
        dest.writeInt(this.Id);
        dest.writeInt(this.id);
        dest.writeString(this.country);
        dest.writeString(this.about);
        dest.writeString(this.imageId);
        dest.writeString(this.fullName);
        dest.writeString(this.full_name);
        dest.writeString(this.shortName);
        dest.writeString(this.short_name);
        dest.writeString(this.city);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.seatingCapacity);
        dest.writeString(this.capacity);
        dest.writeString(this.ends);
    }

    protected Venue(Parcel in) {
        this.Id = in.readInt();
        this.id = in.readInt();
        this.country = in.readString();
        this.about = in.readString();
        this.imageId = in.readString();
        this.fullName = in.readString();
        this.full_name = in.readString();
        this.shortName = in.readString();
        this.short_name = in.readString();
        this.city = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.seatingCapacity = in.readString();
        this.capacity = in.readString();
        this.ends = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild Venue objects and arrays when unparcelling.
     */
    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
