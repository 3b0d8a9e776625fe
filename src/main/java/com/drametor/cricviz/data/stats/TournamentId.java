/*
 * Names a tournament by a name and a string id, and flattens both into an Android Parcel so that
 * MatchId can nest it.
 */
package com.drametor.cricviz.data.stats;

import android.os.Parcel;
import android.os.Parcelable;

public class TournamentId implements Parcelable {

    public String name;
    public String id;

    public TournamentId() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Both fields are strings, written name then id; the Parcel constructor must read them
        // back in that order.
        out.writeString(name);
        out.writeString(id);
    }

    public static final Parcelable.Creator<TournamentId> CREATOR = new Parcelable.Creator<TournamentId>() {
        public TournamentId createFromParcel(Parcel in) {
            return new TournamentId(in);
        }

        public TournamentId[] newArray(int size) {
            return new TournamentId[size];
        }
    };

    protected TournamentId(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
    }
}
