/*
 * Identifies a match by name and numeric id together with its tournament and parent, and flattens
 * the whole object into an Android Parcel. writeToParcel and the Parcel constructor mirror each
 * other, so both must handle the fields in the same order.
 */
package com.drametor.cricviz.data.standings;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.stats.TournamentId;

public class MatchId implements Parcelable {

    public TournamentId tournamentId;
    public String name;
    public int id;
    public ParentId parentId;

    public MatchId() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is tournamentId, name, id, parentId; changing it here without changing the
        // constructor shifts every later read.
        out.writeParcelable(tournamentId, 0);
        out.writeString(name);
        out.writeInt(id);
        out.writeParcelable(parentId, 0);
    }

    public static final Parcelable.Creator<MatchId> CREATOR = new Parcelable.Creator<MatchId>() {
        public MatchId createFromParcel(Parcel in) {
            return new MatchId(in);
        }

        public MatchId[] newArray(int size) {
            return new MatchId[size];
        }
    };

    protected MatchId(Parcel in) {
        this.tournamentId = in.readParcelable(TournamentId.class.getClassLoader());
        this.name = in.readString();
        this.id = in.readInt();
        this.parentId = in.readParcelable(ParentId.class.getClassLoader());
    }
}
