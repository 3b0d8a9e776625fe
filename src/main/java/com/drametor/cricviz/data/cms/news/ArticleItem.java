/*
 * Text article built on ContentItem, adding a summary, a body, lead media and lists of related and
 * referenced content, and able to be passed as a Parcel. Its parcel layout is the base class
 * fields followed by its own, so writeToParcel and the Parcel constructor both start by calling
 * the superclass. Lead media can be of more than one class, so an int marker written before it
 * tells the reader which class loader to use. Only article and photo lead media survive the round
 * trip. getType reports text, which getTypeIndex turns into 1.
 */
package com.drametor.cricviz.data.cms.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.cms.ContentItem;
import com.drametor.cricviz.data.cms.ContentReferenceItem;
import com.drametor.cricviz.data.cms.photo.PhotoItem;

public class ArticleItem extends ContentItem implements Parcelable {

    /**
     * These markers are written before leadMedia in the parcel and the reader branches on them, so
     * their values must stay the same on both sides.
     */
    private static final int TYPE_LEAD_MEDIA_NONE = 0;
    private static final int TYPE_LEAD_MEDIA_ARTICLE = 1;
    private static final int TYPE_LEAD_MEDIA_PHOTO = 2;

    public String summary;
    public String body;
    public ContentItem leadMedia; // article/photo info
    public long leadMediaId; // (lead photo or lead video object.id)
    public String leadMediaType; // (lead photo or lead video object.type)
    public ContentReferenceItem[] related; // list of content reference objects
    public String author;
    public ContentReferenceItem[] references; // list of content reference objects
    public String hotlinkUrl;
    public String subtitle;

    @Override
    public String getType() {
        return TYPE_TEXT;
    }

    @Override
    public String toString() {
        return "Article [" +
                "summary = " + summary +
                ", tags = " + tags +
                ", body = " + body +
                ", platform = " + platform +
                ", location = " + location +
                ", publishTo = " + publishTo +
                ", commentsOn = " + commentsOn +
                ", copyright = " + copyright +
                ", leadMedia = " + leadMedia +
                ", type = " + type +
                ", date = " + date +
                ", related = " + related +
                ", id = " + id +
                ", author = " + author +
                ", references = " + references +
                ", title = " + title +
                ", canonicalUrl = " + canonicalUrl +
                ", description = " + description +
                ", hotlinkUrl = " + hotlinkUrl +
                ", subtitle = " + subtitle +
                ", language = " + language +
                ", coordinates = " + coordinates +
                ']';
    }

    public ArticleItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because the Parcel constructor calls super(in) before reading any
        // article field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.summary);
        dest.writeString(this.body);
        // lead media type marker so the reader knows which class to unparcel
        if (this.leadMedia instanceof ArticleItem) {
            dest.writeInt(TYPE_LEAD_MEDIA_ARTICLE);
            dest.writeParcelable(this.leadMedia, flags);
        } else if (this.leadMedia instanceof PhotoItem) {
            dest.writeInt(TYPE_LEAD_MEDIA_PHOTO);
            dest.writeParcelable(this.leadMedia, flags);
        } else {
            // A null lead media, or any other ContentItem type, writes only the marker, so it is
            // read back as null.
            dest.writeInt(TYPE_LEAD_MEDIA_NONE);
        }
        dest.writeLong(this.leadMediaId);
        dest.writeString(this.leadMediaType);
        dest.writeTypedArray(this.related, flags);
        dest.writeString(this.author);
        dest.writeTypedArray(this.references, flags);
        dest.writeString(this.hotlinkUrl);
        dest.writeString(this.subtitle);
    }

    protected ArticleItem(Parcel in) {
        super(in);
        this.summary = in.readString();
        this.body = in.readString();
        // This local marker is read before the lead media and is separate from the leadMediaType
        // string field read later.
        int leadMediaType = in.readInt();
        if (leadMediaType == TYPE_LEAD_MEDIA_ARTICLE) {
            // readParcelable reads the class name that writeParcelable wrote and resolves it with
            // this loader, so the object is rebuilt through that class's CREATOR.
            this.leadMedia = in.readParcelable(ArticleItem.class.getClassLoader());
        } else if (leadMediaType == TYPE_LEAD_MEDIA_PHOTO) {
            this.leadMedia = in.readParcelable(PhotoItem.class.getClassLoader());
        }
        this.leadMediaId = in.readLong();
        this.leadMediaType = in.readString();
        // The related and references arrays are read in the order they were written, and each is
        // rebuilt through ContentReferenceItem.CREATOR.
        this.related = in.createTypedArray(ContentReferenceItem.CREATOR);
        this.author = in.readString();
        this.references = in.createTypedArray(ContentReferenceItem.CREATOR);
        this.hotlinkUrl = in.readString();
        this.subtitle = in.readString();
    }

    /**
     * Shadows ContentItem.CREATOR, so unparcelling through this class yields an ArticleItem with
     * both its base and article fields.
     */
    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            return new ArticleItem(source);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };
}
