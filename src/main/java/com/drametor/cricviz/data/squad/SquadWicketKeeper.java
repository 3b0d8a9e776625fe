/*
 * Holds a wicket-keeper's numeric id and parcels it as a single int.
 */
package com.drametor.cricviz.data.squad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SquadWicketKeeper implements Parcelable, Serializable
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

    public SquadWicketKeeper()
    {
    }

    /**
     * Reads the id written by writeToParcel; used by CREATOR when a Parcel is unpacked.
     */
    protected SquadWicketKeeper(Parcel in)
    {
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<SquadWicketKeeper> CREATOR = new Parcelable.Creator<SquadWicketKeeper>()
    {
        @Override
        public final SquadWicketKeeper createFromParcel(Parcel source)
        {
            return new SquadWicketKeeper(source);
        }

        @Override
        public final SquadWicketKeeper[] newArray(int size)
        {
            return new SquadWicketKeeper[size];
        }
    };
}
