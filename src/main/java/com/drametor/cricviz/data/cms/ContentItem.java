/*
 * Base model for a content-management item that can cross Android component boundaries as a
 * Parcel. Subclasses override getType to report their kind, and getTypeIndex maps that string to a
 * small integer. A Parcel has no field names, so writeToParcel and the protected Parcel
 * constructor must list fields in exactly the same order. Subclasses call both of them first and
 * then append their own fields. Tags are nested Parcelables rebuilt through ContentTag.CREATOR.
 */
package com.drametor.cricviz.data.cms;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentItem implements Parcelable {

    /**
     * The empty string marks an item whose kind is not known, and it is what the base getType
     * returns.
     */
    public static final String TYPE_UNKNOWN = "";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_PLAYLIST = "playlist";
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_PROMO = "promo";

    public int id;
    public String type;
    public String title;
    public String description;
    public String date;
    public String location;
    public float[] coordinates;
    public String coordinatesString;
    public boolean commentsOn;
    public String copyright;
    public int publishTo;
    public String language;
    public ContentTag[] tags;
    public String platform;
    public String canonicalUrl;

    /**
     * Returns the constant for the class, not the stored type field; subclasses such as
     * ArticleItem override it to give their own kind.
     */
    public String getType() {
        return TYPE_UNKNOWN;
    }

    /**
     * Maps the class's type to a fixed index: the base class gives 0, and ArticleItem, whose
     * getType is text, gives 1. Any string not listed, audio included, falls through to -1.
     */
    public int getTypeIndex() {
        switch (getType()) {
            case TYPE_UNKNOWN:
                return 0;
            case TYPE_TEXT:
                return 1;
            case TYPE_PHOTO:
                return 2;
            case TYPE_VIDEO:
                return 3;
            case TYPE_DOCUMENT:
                return 4;
            case TYPE_PLAYLIST:
                return 5;
            case TYPE_PROMO:
                return 6;
        }
        return -1;
    }

    /**
     * Arrays such as tags and coordinates are printed with the default array toString, so the
     * output shows their type and hash, not their elements.
     */
    @Override
    public String toString() {
        return "[" +
                "tags = " + tags +
                ", platform = " + platform +
                ", location = " + location +
                ", publishTo = " + publishTo +
                ", commentsOn = " + commentsOn +
                ", copyright = " + copyright +
                ", type = " + type +
                ", date = " + date +
                ", id = " + id +
                ", title = " + title +
                ", canonicalUrl = " + canonicalUrl +
                ", description = " + description +
                ", coordinates = " + coordinates +
                ']';
    }

    public ContentItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.date);
        dest.writeString(this.location);
        // Float and typed arrays are written with their length first, so a null array comes back
        // as null and an empty one comes back empty.
        dest.writeFloatArray(this.coordinates);
        dest.writeString(this.coordinatesString);
        dest.writeByte(this.commentsOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.copyright);
        dest.writeInt(this.publishTo);
        dest.writeString(this.language);
        // Each tag is written through its own writeToParcel, so the reader must pass
        // ContentTag.CREATOR to rebuild them.
        dest.writeTypedArray(this.tags, flags);
        dest.writeString(this.platform);
        dest.writeString(this.canonicalUrl);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reordering either side shifts every
     * later value.
     */
    protected ContentItem(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.date = in.readString();
        this.location = in.readString();
        this.coordinates = in.createFloatArray();
        this.coordinatesString = in.readString();
        this.commentsOn = in.readByte() != 0;
        this.copyright = in.readString();
        this.publishTo = in.readInt();
        this.language = in.readString();
        this.tags = in.createTypedArray(ContentTag.CREATOR);
        this.platform = in.readString();
        this.canonicalUrl = in.readString();
    }

    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel source) {
            return new ContentItem(source);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };
}
