/*
 * Holds one widget placed in an entry's markdown: an id, a placeholder number, a type, a name, a
 * location, html, text, an author and a widget class name, plus a generic widgetObject. Only the
 * nine named fields go through the Parcel, in the order listed. widgetObject is not written, so an
 * item rebuilt from a Parcel has it null.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkdownWidgetItem<T> implements Parcelable {
    public String id;
    public int placeholderId;
    public String type;
    public String name;
    public String location;
    public String html;
    public String text;
    public String author;
    public String widgetClass;
    /**
     * Generic payload of type T. It is not part of the parcel, so any instance built by CREATOR
     * leaves it unset.
     */
    public T widgetObject;

    public MarkdownWidgetItem() {
    }

    protected MarkdownWidgetItem(Parcel in) {
        id = in.readString();
        placeholderId = in.readInt();
        type = in.readString();
        name = in.readString();
        location = in.readString();
        html = in.readString();
        text = in.readString();
        author = in.readString();
        widgetClass = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(placeholderId);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(html);
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(widgetClass);
    }

    /**
     * The Creator uses the raw type because the class is generic, so the instances it builds have
     * no type argument bound.
     */
    public static final Creator<MarkdownWidgetItem> CREATOR = new Creator<MarkdownWidgetItem>() {
        @Override
        public MarkdownWidgetItem createFromParcel(Parcel in) {
            return new MarkdownWidgetItem(in);
        }

        @Override
        public MarkdownWidgetItem[] newArray(int size) {
            return new MarkdownWidgetItem[size];
        }
    };
}
