/*
 * Describes a team squad: its players, team details, captain and wicket-keeper, plus a local
 * favourite flag. Player lookups scan the players array linearly by id. The squad travels through
 * Android Parcels with a fixed read/write order and can also be Java-serialized.
 */
package com.drametor.cricviz.data.squad;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.Player;

import java.io.Serializable;

public class Squad implements Parcelable, Serializable
{
    public Player[] players;
    public SquadTeam team;
    public int captainId;
    public int wicketKeeperId;
    /**
     * Private and reached only through isFavorite and setFavorite; it is still included in the
     * parcel.
     */
    private boolean favorite;

    public SquadCaptain captain;

    public SquadWicketKeeper wicketKeeper;

    public Squad()
    {
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    /**
     * Returns the first player whose id equals playerId, or null when players is null or no id
     * matches.
     */
    public Player getPlayer(int playerId)
    {
        if (players != null)
        {
            for (Player player : players)
            {
                if (player.id == playerId)
                {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same linear id scan as getPlayer, returning true on the first match and false when
     * players is null or nothing matches.
     */
    public boolean isPlayerinTeam(int playerId)
    {
        boolean playerInTeam = false;
        if (players != null)
        {
            for (Player player : players)
            {
                if (player.id == playerId)
                {
                    return true;
                }
            }
        }
        return playerInTeam;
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
        dest.writeTypedArray(this.players, 0);
        dest.writeParcelable(this.team, 0);
        dest.writeInt(this.captainId);
        dest.writeInt(this.wicketKeeperId);
        // The favourite flag is parcelled as a byte; the constructor turns any non-zero byte back
        // into true.
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);

        // Captain and wicket-keeper objects are written after the plain id ints, so the Parcel
        // constructor reads them last, in the same order.
        dest.writeParcelable(this.captain, 0);
        dest.writeParcelable(this.wicketKeeper, 0);
    }

    protected Squad(Parcel in)
    {
        this.players = in.createTypedArray(Player.CREATOR);
        this.team = in.readParcelable(SquadTeam.class.getClassLoader());
        this.captainId = in.readInt();
        this.wicketKeeperId = in.readInt();
        this.favorite = in.readByte() != 0;

        this.captain = in.readParcelable(SquadCaptain.class.getClassLoader());
        this.wicketKeeper = in.readParcelable(SquadWicketKeeper.class.getClassLoader());
    }

    public static final Creator<Squad> CREATOR = new Creator<Squad>()
    {
        @Override
        public final Squad createFromParcel(Parcel source)
        {
            return new Squad(source);
        }

        @Override
        public final Squad[] newArray(int size)
        {
            return new Squad[size];
        }
    };
}
