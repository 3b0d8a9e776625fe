/*
 * Top-level container of a live blog: the overview and the list of entries, copied to and from a
 * Parcel with the overview first and the entries second.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveBlogRoot implements Parcelable, Serializable {

    public LiveBlogOverview overview;
    public ArrayList<LiveBlogItem> entries;

    public LiveBlogRoot() {
    }

    protected LiveBlogRoot(Parcel in) {
        overview = in.readParcelable(LiveBlogOverview.class.getClassLoader());
        // Each entry is rebuilt through LiveBlogItem.CREATOR, so the list matches what
        // writeTypedList wrote; a null list written on the other side reads back as null.
        entries = in.createTypedArrayList(LiveBlogItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(overview, flags);
        dest.writeTypedList(entries);
    }

    public static final Creator<LiveBlogRoot> CREATOR = new Creator<LiveBlogRoot>() {
        @Override
        public LiveBlogRoot createFromParcel(Parcel in) {
            return new LiveBlogRoot(in);
        }

        @Override
        public LiveBlogRoot[] newArray(int size) {
            return new LiveBlogRoot[size];
        }
    };
}
