/*
 * Carries one header or key event of a live blog as four fields, which are written to and read
 * from a Parcel in one fixed order: id, title, subtitle, entryId.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveBlogHeaderEvents implements Parcelable, Serializable {
    public int id;
    public String title;
    public String subtitle;
    public int entryId;

    public LiveBlogHeaderEvents() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other would shift every later value.
     */
    protected LiveBlogHeaderEvents(Parcel in) {
        id = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        entryId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(entryId);
    }

    public static final Creator<LiveBlogHeaderEvents> CREATOR = new Creator<LiveBlogHeaderEvents>() {
        @Override
        public LiveBlogHeaderEvents createFromParcel(Parcel in) {
            return new LiveBlogHeaderEvents(in);
        }

        @Override
        public LiveBlogHeaderEvents[] newArray(int size) {
            return new LiveBlogHeaderEvents[size];
        }
    };
}
