/*
 * One player's batting, bowling and overall ratings with names and ids, filled from JSON by field
 * name or by the keys first_name, last_name and opta_id, and carried in a Parcel. The public float
 * fields keep full precision, while the getters hand out whole numbers.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlayerVizTeamItem implements Parcelable {
    public int id;
    public float batting;
    public float bowling;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("opta_id")
    public int optaId;
    public float overall;

    /**
     * Java string concatenation turns a null firstName or lastName into the text "null".
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public int getBatting() {
        // Math.floor drops the fraction before Math.round turns the double into a long, so 72.8
        // gives 72 and -0.5 gives -1. The result is always rounded down, never to the nearest
        // integer.
        return (int) Math.round(Math.floor(batting));
    }

    public int getBowling() {
        return (int) Math.round(Math.floor(bowling));
    }

    public int getOverall() {
        return (int) Math.round(Math.floor(overall));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeFloat(this.batting);
        dest.writeFloat(this.bowling);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeInt(this.optaId);
        dest.writeFloat(this.overall);
    }

    public PlayerVizTeamItem() {
    }

    protected PlayerVizTeamItem(Parcel in) {
        this.id = in.readInt();
        this.batting = in.readFloat();
        this.bowling = in.readFloat();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.optaId = in.readInt();
        this.overall = in.readFloat();
    }

    public static final Parcelable.Creator<PlayerVizTeamItem> CREATOR = new Parcelable.Creator<PlayerVizTeamItem>() {
        @Override
        public PlayerVizTeamItem createFromParcel(Parcel source) {
            return new PlayerVizTeamItem(source);
        }

        @Override
        public PlayerVizTeamItem[] newArray(int size) {
            return new PlayerVizTeamItem[size];
        }
    };
}
