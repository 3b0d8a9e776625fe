/*
 * One piece of an entry's rendered body, either markdown text or a widget, told apart by type,
 * with the widget's details held in widgetItem. It parcels its five plain fields first and then
 * widgetItem as a nested Parcelable.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MarkdownRenderItem implements Parcelable, Serializable {

    /**
     * The two values defined here for type.
     */
    public static final int TYPE_MARKDOWN = 1;
    public static final int TYPE_WIDGET = 2;

    public int type;
    public String widgetType;
    public String content;
    public String id;
    public String html;
    public MarkdownWidgetItem widgetItem;

    public MarkdownRenderItem() {
    }

    protected MarkdownRenderItem(Parcel in) {
        type = in.readInt();
        widgetType = in.readString();
        content = in.readString();
        id = in.readString();
        html = in.readString();
        // widgetItem is read last, matching its place in writeToParcel; a widgetItem written as
        // null reads back as null.
        widgetItem = in.readParcelable(LiveBlogItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(widgetType);
        dest.writeString(content);
        dest.writeString(id);
        dest.writeString(html);
        dest.writeParcelable(widgetItem, flags);
    }

    public static final Creator<MarkdownRenderItem> CREATOR = new Creator<MarkdownRenderItem>() {
        @Override
        public MarkdownRenderItem createFromParcel(Parcel in) {
            return new MarkdownRenderItem(in);
        }

        @Override
        public MarkdownRenderItem[] newArray(int size) {
            return new MarkdownRenderItem[size];
        }
    };
}
