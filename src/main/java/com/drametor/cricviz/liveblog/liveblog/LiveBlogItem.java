/*
 * Represents one entry of a live blog: text fields, two long times, a visibility flag, widgets
 * keyed by int in a SparseArray, an ordered list of render items, a position and an optional icon.
 * The whole entry round-trips through a Parcel in one fixed field order, and getIconUrl chooses
 * the image name to show for it.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveBlogItem implements Parcelable, Serializable {
    public int id;
    public int liveBlogId;
    public String title;
    public String subtitle;
    public String comment;
    public long updateTime;
    public String language;
    public boolean visible;
    public long timestamp;
    public SparseArray<MarkdownWidgetItem> widgets;
    public ArrayList<MarkdownRenderItem> renderWidgets;
    public int position;
    public LiveBlogIcon icon;

    public LiveBlogItem() {
    }

    protected LiveBlogItem(Parcel in) {
        id = in.readInt();
        liveBlogId = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        comment = in.readString();
        updateTime = in.readLong();
        language = in.readString();
        // visible travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        visible = in.readByte() != 0;
        timestamp = in.readLong();
        // The SparseArray values are read with MarkdownWidgetItem's class loader so that each
        // value can be matched to its CREATOR.
        widgets = in.readSparseArray(MarkdownWidgetItem.class.getClassLoader());
        renderWidgets = in.createTypedArrayList(MarkdownRenderItem.CREATOR);
        position = in.readInt();
        icon = in.readParcelable(LiveBlogIcon.class.getClassLoader());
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
        dest.writeString(comment);
        dest.writeLong(updateTime);
        dest.writeString(language);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeLong(timestamp);
        dest.writeSparseArray(widgets);
        dest.writeTypedList(renderWidgets);
        dest.writeInt(position);
        dest.writeParcelable(icon, flags);
    }

    public static final Creator<LiveBlogItem> CREATOR = new Creator<LiveBlogItem>() {
        @Override
        public LiveBlogItem createFromParcel(Parcel in) {
            return new LiveBlogItem(in);
        }

        @Override
        public LiveBlogItem[] newArray(int size) {
            return new LiveBlogItem[size];
        }
    };

    public String getIconUrl() {

        // Example: an icon whose html is "x.svg" yields "x.svg", while a null icon or one with an
        // empty html yields the fallback name "blog-text.png".
        if (icon != null && !icon.html.isEmpty()) {
            return icon.html;
        } else {
            return "blog-text.png";
        }
    }
}
