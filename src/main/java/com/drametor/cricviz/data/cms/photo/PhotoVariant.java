/*
 * One rendition of a photo: its pixel width and height, its URL, and a ContentTag whose label can
 * be compared against the SIZE_ constants. It is declared Serializable and writes itself to an
 * Android Parcel field by field.
 */
package com.drametor.cricviz.data.cms.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.cms.ContentTag;

import java.io.Serializable;

public class PhotoVariant implements Parcelable, Serializable
{
    /**
     * Photo Sizes
     */
    public static final String SIZE_ARTICLE_LEAD_IMAGE = "ARTICLE LEAD IMAGE";
    /**
     * PhotoItem.getPhotoByType compares a string such as these against tag.label.
     */
    public static final String SIZE_HOME_HERO_IMAGE = "HOME HERO IMAGE";
    public static final String SIZE_FEATURED_ARTICLE_LEAD_IMAGE = "FEATURED ARTICLE LEAD IMAGE";
    public static final String SIZE_THUMBNAIL = "THUMBNAIL";
    /**
     * End Photo Sizes
     */

    public int id;
    public long photoId;
    public int width;
    public int height;
    public String url;
    public ContentTag tag;
    public int tagId;


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeLong(this.photoId);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.url);
        // A null tag is written by writeParcelable and read back as null, which is why PhotoItem
        // checks tag for null.
        dest.writeParcelable(this.tag, flags);
        dest.writeInt(this.tagId);
    }

    public PhotoVariant()
    {
    }

    protected PhotoVariant(Parcel in)
    {
        // The reads must mirror writeToParcel exactly (int, long, int, int, String, Parcelable,
        // int); reordering either side shifts every later field.
        this.id = in.readInt();
        this.photoId = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.url = in.readString();
        this.tag = in.readParcelable(ContentTag.class.getClassLoader());
        this.tagId = in.readInt();
    }

    public static final Parcelable.Creator<PhotoVariant> CREATOR = new Parcelable.Creator<PhotoVariant>()
    {
        @Override
        public PhotoVariant createFromParcel(Parcel source)
        {
            return new PhotoVariant(source);
        }

        @Override
        public PhotoVariant[] newArray(int size)
        {
            return new PhotoVariant[size];
        }
    };
}
