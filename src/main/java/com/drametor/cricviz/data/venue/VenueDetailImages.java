/*
 * Holds two arrays of image strings, large and small, for a venue's details and lets them travel
 * inside a VenueDetail Parcel.
 */
package com.drametor.cricviz.data.venue;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueDetailImages implements Parcelable {

    public String[] large;
    public String[] small;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray records a null array as length -1 and createStringArray turns that back
        // into null, so missing arrays survive the round trip; the reads must keep this
        // large-then-small order.
        dest.writeStringArray(this.large);
        dest.writeStringArray(this.small);
    }

    public VenueDetailImages() {
    }

    protected VenueDetailImages(Parcel in) {
        this.large = in.createStringArray();
        this.small = in.createStringArray();
    }

    public static final Parcelable.Creator<VenueDetailImages> CREATOR = new Parcelable.Creator<VenueDetailImages>() {
        @Override
        public VenueDetailImages createFromParcel(Parcel source) {
            return new VenueDetailImages(source);
        }

        @Override
        public VenueDetailImages[] newArray(int size) {
            return new VenueDetailImages[size];
        }
    };
}
