/*
 * Holds a captain's numeric id and parcels it as a single int.
 */
package com.drametor.cricviz.data.squad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SquadCaptain implements Parcelable, Serializable
{
    public int id;

    //------------------------------------------------------------------------------------------------------------------
    // parcelable methods
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The only value written; the Parcel constructor reads one int back into id.
        dest.writeInt(this.id);
    }

    public SquadCaptain()
    {
    }

    /**
     * Reads the id written by writeToParcel; used by CREATOR when a Parcel is unpacked.
     */
    protected SquadCaptain(Parcel in)
    {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<SquadCaptain> CREATOR = new Parcelable.Creator<SquadCaptain>()
    {
        @Override
        public final SquadCaptain createFromParcel(Parcel source)
        {
            return new SquadCaptain(source);
        }

        @Override
        public final SquadCaptain[] newArray(int size)
        {
            return new SquadCaptain[size];
        }
    };
}
