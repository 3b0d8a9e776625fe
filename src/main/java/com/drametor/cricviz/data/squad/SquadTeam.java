/*
 * Describes a team's identity and colours. Hex colour strings are turned into Android colour ints,
 * and the team can be wrapped in an otherwise empty Squad. Fields are parcelled and read back in
 * declaration order.
 */
package com.drametor.cricviz.data.squad;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SquadTeam implements Parcelable, Serializable
{
    public int id;
    public String type;
    public String fullName;
    /**
     * Defaults to an empty string only for objects built with the no-argument constructor; the
     * Parcel constructor overwrites it with whatever string was parcelled.
     */
    public String shortName = "";
    public String abbreviation;
    public String primaryColor;
    public String secondaryColor;

    public SquadTeam()
    {
    }

    protected SquadTeam(Parcel in)
    {
        this.id = in.readInt();
        this.type = in.readString();
        this.fullName = in.readString();
        this.shortName = in.readString();
        this.abbreviation = in.readString();
        this.primaryColor = in.readString();
        this.secondaryColor = in.readString();
    }

    public int getPrimaryColor()
    {
        // The stored colour carries no leading "#", so one is added before parsing; for example,
        // "FF0000" gives opaque red. A null or empty value gives Color.BLACK, and Color.parseColor
        // throws IllegalArgumentException for an unrecognised string.
        return primaryColor != null && !primaryColor.isEmpty() ? Color.parseColor("#" + primaryColor) : Color.BLACK;
    }

    public int getSecondaryColor()
    {
        // Same rule as getPrimaryColor, applied to the secondary colour.
        return secondaryColor != null && !secondaryColor.isEmpty() ? Color.parseColor("#" + secondaryColor) : Color.BLACK;
    }

    public Squad encapsulateInSquad()
    {
        // The new squad has no players, so getPlayer on it returns null and isPlayerinTeam returns
        // false.
        Squad squad = new Squad();
        squad.team = this;
        return squad;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // parcelable methods
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Field order here must match the reads in the Parcel constructor.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.fullName);
        dest.writeString(this.shortName);
        dest.writeString(this.abbreviation);
        dest.writeString(this.primaryColor);
        dest.writeString(this.secondaryColor);
    }

    public static final Parcelable.Creator<SquadTeam> CREATOR = new Parcelable.Creator<SquadTeam>()
    {
        @Override
        public final SquadTeam createFromParcel(Parcel source)
        {
            return new SquadTeam(source);
        }

        @Override
        public final SquadTeam[] newArray(int size)
        {
            return new SquadTeam[size];
        }
    };
}
