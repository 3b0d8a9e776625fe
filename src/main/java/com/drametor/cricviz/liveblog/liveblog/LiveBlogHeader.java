/*
 * Holds a live blog's heading data (ids, titles, update time, description, two event arrays and an
 * optional lead media item) and copies it to and from an Android Parcel. writeToParcel and the
 * Parcel constructor list the fields in the same order, because a Parcel carries no field names.
 * The lead media is the one branching field: an int marker comes first so the reader knows which
 * class loader to use for the payload that follows.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.news.ArticleItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

import java.io.Serializable;

public class LiveBlogHeader implements Parcelable, Serializable {

    public int id;
    public int liveBlogId;
    public String title;
    public String subtitle;
    public long updateTime;
    public String description;
    public LiveBlogHeaderEvents[] headerEvents;
    public LiveBlogHeaderEvents[] keyEvents;
    public ContentItem leadMedia;

    public LiveBlogHeader() {
    }

    protected LiveBlogHeader(Parcel in) {
        id = in.readInt();
        liveBlogId = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        updateTime = in.readLong();
        description = in.readString();
        headerEvents = in.createTypedArray(LiveBlogHeaderEvents.CREATOR);
        keyEvents = in.createTypedArray(LiveBlogHeaderEvents.CREATOR);

        // Lead media marker: 1 = article, 2 = photo, anything else = none
        int mediaType = in.readInt();
        // A marker of 0 has no payload after it, so leadMedia stays null and nothing more is read.
        if (mediaType == 1)
            leadMedia = in.readParcelable(ArticleItem.class.getClassLoader());
        else if (mediaType == 2)
            leadMedia = in.readParcelable(PhotoItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(liveBlogId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeLong(updateTime);
        dest.writeString(description);
        dest.writeTypedArray(headerEvents, flags);
        dest.writeTypedArray(keyEvents, flags);

        // Example: a PhotoItem is not an ArticleItem, so it reaches the second branch and writes 2
        // before its payload. Any other ContentItem subclass, or null, writes only 0, so that lead
        // media is dropped and comes back as null.
        if (leadMedia instanceof ArticleItem) {
            dest.writeInt(1);
            dest.writeParcelable(leadMedia, flags);
        } else if (leadMedia instanceof PhotoItem) {
            dest.writeInt(2);
            dest.writeParcelable(leadMedia, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Creator<LiveBlogHeader> CREATOR = new Creator<LiveBlogHeader>() {
        @Override
        public LiveBlogHeader createFromParcel(Parcel in) {
            return new LiveBlogHeader(in);
        }

        @Override
        public LiveBlogHeader[] newArray(int size) {
            return new LiveBlogHeader[size];
        }
    };
}
