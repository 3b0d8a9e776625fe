/*
 * Holds one rain delay as a start time, an end time and info text, written to a Parcel as two
 * floats and then a string.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class RainDelay implements Parcelable {

    public float startTime;
    public float endTime;
    public String info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.startTime);
        dest.writeFloat(this.endTime);
        dest.writeString(this.info);
    }

    public RainDelay() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them. Swapping the two float reads
     * would silently exchange the start and end times.
     */
    protected RainDelay(Parcel in) {
        this.startTime = in.readFloat();
        this.endTime = in.readFloat();
        this.info = in.readString();
    }

    public static final Parcelable.Creator<RainDelay> CREATOR = new Parcelable.Creator<RainDelay>() {
        @Override
        public RainDelay createFromParcel(Parcel source) {
            return new RainDelay(source);
        }

        @Override
        public RainDelay[] newArray(int size) {
            return new RainDelay[size];
        }
    };
}
