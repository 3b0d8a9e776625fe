/*
 * Carries one piece of explanatory text for a visualisation and game format. It is filled from
 * JSON through the SerializedName keys and passed between Android components as a Parcelable.
 */
package com.drametor.cricviz.data.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InfoItem implements Parcelable {

    public int id;
    @SerializedName("viz_name")
    public String vizName;
    @SerializedName("game_format")
    public String gameFormat;
    @SerializedName("headline_info")
    public String headline;
    @SerializedName("info_string")
    public String infoString;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.vizName);
        dest.writeString(this.gameFormat);
        dest.writeString(this.headline);
        dest.writeString(this.infoString);
    }

    public InfoItem() {
    }

    protected InfoItem(Parcel in) {
        this.id = in.readInt();
        this.vizName = in.readString();
        this.gameFormat = in.readString();
        this.headline = in.readString();
        this.infoString = in.readString();
    }

    public static final Creator<InfoItem> CREATOR = new Creator<InfoItem>() {
        @Override
        public InfoItem createFromParcel(Parcel source) {
            return new InfoItem(source);
        }

        @Override
        public InfoItem[] newArray(int size) {
            return new InfoItem[size];
        }
    };
}
