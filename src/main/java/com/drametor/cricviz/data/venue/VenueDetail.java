/*
 * Holds the longer description of a venue from JSON and carries it between Android components as a
 * Parcelable, with a nested VenueDetailImages for its picture lists. Its map intent is built the
 * same way as Venue's but uses fullName directly.
 */
package com.drametor.cricviz.data.venue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VenueDetail implements Parcelable {

    public int id;
    @SerializedName("full_name") public String fullName;
    @SerializedName("short_name") public String shortName;
    public String city;
    public String country;
    @SerializedName("Latitude") public String latitude;
    @SerializedName("Longitude") public String longitude;

    /**
     * Initialised to empty strings so that, when Gson builds the object through the no-arg
     * constructor and a key is absent, these text fields stay empty rather than null; an explicit
     * JSON null still sets null.
     */
    @SerializedName("Stadium") public String stadium = "";
    @SerializedName("ThingsToDo") public String thingsToDo = "";
    @SerializedName("Content") public String content = "";
    @SerializedName("TransportInfo") public String transportInfo = "";
    @SerializedName("UsefulLinks") public String usefulLinks = "";

    /**
     * Null when the JSON has no images object; writeParcelable and readParcelable carry the null
     * through.
     */
    public VenueDetailImages images;

    /**
     * Kept as a String, unlike the int id, and parcelled between country and latitude.
     */
    @SerializedName("CricketVenueId") public String cricketVenueId;

    public VenueDetail() {
    }

    /**
     * Same URI shape as Venue.launchMapIntent: latitude 10.5 and longitude 76.25 give
     * geo:10.5,76.25 followed by the encoded query and z=16; non-numeric coordinates make
     * Float.valueOf throw.
     */
    public void launchMapIntent(Context context){
        double latParsed = Float.valueOf(latitude);
        double longiParsed = Float.valueOf(longitude);
        final String geoString = "geo:" + latParsed + "," + longiParsed;
        Uri uri = Uri.parse(geoString + "?q=" + Uri.encode(latParsed + "," + longiParsed + "(" + fullName + ")") + "&z=16");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror VenueDetail(Parcel); it follows its own sequence rather than the
        // field declaration order, with cricketVenueId after country.
        dest.writeInt(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.shortName);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.cricketVenueId);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.stadium);
        dest.writeString(this.thingsToDo);
        dest.writeString(this.content);
        dest.writeString(this.transportInfo);
        dest.writeString(this.usefulLinks);
        dest.writeParcelable(this.images, 0);
    }

    protected VenueDetail(Parcel in) {
        this.id = in.readInt();
        this.fullName = in.readString();
        this.shortName = in.readString();
        this.city = in.readString();
        this.country = in.readString();
        this.cricketVenueId = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.stadium = in.readString();
        this.thingsToDo = in.readString();
        this.content = in.readString();
        this.transportInfo = in.readString();
        this.usefulLinks = in.readString();
        // The class loader of VenueDetailImages is passed so the nested object's class can be
        // found and built through its CREATOR.
        this.images = in.readParcelable(VenueDetailImages.class.getClassLoader());
    }

    public static final Parcelable.Creator<VenueDetail> CREATOR = new Parcelable.Creator<VenueDetail>() {
        @Override
        public VenueDetail createFromParcel(Parcel source) {
            return new VenueDetail(source);
        }

        @Override
        public VenueDetail[] newArray(int size) {
            return new VenueDetail[size];
        }
    };
}
