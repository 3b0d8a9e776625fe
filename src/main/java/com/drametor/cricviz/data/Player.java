/*
 * Holds one player's profile data and lets it move between Android components as a Parcel or
 * through Java serialization. writeToParcel and the Parcel constructor must keep the same field
 * order, and the static CREATOR rebuilds instances through that constructor. Picture URLs are
 * built from the current tournament's URL manager, reached through the application singleton.
 * First name and surname are split out of fullName at its first space.
 */
package com.drametor.cricviz.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.CricvizApplication;

import java.io.Serializable;

public class Player implements Parcelable, Serializable {

    public static final int IMAGE_SIZE_NORMAL = 0;
    public static final int IMAGE_SIZE_LARGE = 1;

    public int id;
    public String fullName;
    public String shortName;
    public String nationality;
    public String[] names;
    public boolean isCaptain;
    public String dateOfBirth;
    public boolean rightHandedBat;

    /**
     * Provides URL for player picture.
     *
     * @param size one of {@link #IMAGE_SIZE_NORMAL} and {@link #IMAGE_SIZE_LARGE}
     * @return URL for player picture
     */
    public String getPictureUrl(int size) {
        // Returns null when the current tournament has no URL manager, so callers must handle a
        // missing URL. Otherwise the result is the manager's photo base followed by 200x300/ and
        // the id; for example, id 42 gives base + 200x300/42.jpg.
        if (CricvizApplication.getInstance().getCurrentTournament().getUrlManager() != null) {
            return CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getPlayerPhotoUrl() +
                    "200x300/" + id + ".jpg";
        } else {
            return null;
        }
    }

    public String getFirstName() {
        // Splits at the first space only, so Jo Van Dam gives Jo, and a name with no space is
        // returned whole; fullName must not be null.
        int index = fullName.indexOf(" ");
        if (index >= 0) return fullName.substring(0, index); else return fullName;
    }

    public String getSurname() {
        int index = fullName.indexOf(" ");
        // Returns everything after the first space, so Jo Van Dam gives Van Dam, and a one-word
        // name gives an empty string.
        if (index >= 0) return fullName.substring(index + 1, fullName.length()); else return "";
    }

    @Override
    public boolean equals(Object other) {
        // Two players are equal when their ids match, whatever their names or other fields hold.
        return other instanceof Player && (id == ((Player) other).id);
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.shortName);
        dest.writeString(this.nationality);
        dest.writeStringArray(this.names);
        // Each boolean travels as one byte, 1 for true, and is read back as true for any non-zero
        // value.
        dest.writeByte(isCaptain ? (byte) 1 : (byte) 0);
        dest.writeString(this.dateOfBirth);
        dest.writeByte(!rightHandedBat ? (byte) 0 : (byte) 1);
    }

    public Player() {
    }

    protected Player(Parcel in) {
        this.id = in.readInt();
        this.fullName = in.readString();
        this.shortName = in.readString();
        this.nationality = in.readString();
        this.names = in.createStringArray();
        this.isCaptain = in.readByte() != 0;
        this.dateOfBirth = in.readString();
        this.rightHandedBat = in.readByte() != 0;
    }
}
