/*
 * Groups a live blog's header with its status, tags, content references and a hotlink URL, and
 * parcels them in that order. The header is written as a nested Parcelable, so its marker-based
 * lead media encoding travels inside this parcel.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.cms.ContentReferenceItem;
import com.drametor.cricviz.data.cms.ContentTag;

import java.io.Serializable;

public class LiveBlogOverview implements Parcelable, Serializable {

    /**
     * A status value defined for use with the status field; nothing in this class reads it.
     */
    public static final String STATUS_ACTIVE = "ACTIVE";

    public LiveBlogHeader header;
    public String status;
    public ContentTag[] tags;
    public ContentReferenceItem[] references;
    public String hotlinkUrl;

    public LiveBlogOverview() {
    }

    protected LiveBlogOverview(Parcel in) {
        header = in.readParcelable(LiveBlogHeader.class.getClassLoader());
        status = in.readString();
        // createTypedArray returns null when a null array was written, so tags and references may
        // be null after reading.
        tags = in.createTypedArray(ContentTag.CREATOR);
        references = in.createTypedArray(ContentReferenceItem.CREATOR);
        hotlinkUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeString(status);
        dest.writeTypedArray(tags, flags);
        dest.writeTypedArray(references, flags);
        dest.writeString(hotlinkUrl);
    }

    public static final Creator<LiveBlogOverview> CREATOR = new Creator<LiveBlogOverview>() {
        @Override
        public LiveBlogOverview createFromParcel(Parcel in) {
            return new LiveBlogOverview(in);
        }

        @Override
        public LiveBlogOverview[] newArray(int size) {
            return new LiveBlogOverview[size];
        }
    };
}
