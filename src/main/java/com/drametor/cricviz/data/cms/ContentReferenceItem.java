/*
 * Lightweight Parcelable pointer to another content item, holding its ids, type, title and parent
 * id. The write order and the read order must match field for field.
 */
package com.drametor.cricviz.data.cms;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentReferenceItem implements Parcelable {

    public int genId;
    public int id;
    public String type;
    public String title;
    public int parentId;

    public ContentReferenceItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.genId);
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeInt(this.parentId);
    }

    /**
     * Mirrors writeToParcel in the order genId, id, type, title, parentId; changing one side
     * without the other misreads every field after it.
     */
    protected ContentReferenceItem(Parcel in) {
        this.genId = in.readInt();
        this.id = in.readInt();
        this.type = in.readString();
        this.title = in.readString();
        this.parentId = in.readInt();
    }

    /**
     * ArticleItem uses this to rebuild its related and references arrays.
     */
    public static final Creator<ContentReferenceItem> CREATOR = new Creator<ContentReferenceItem>() {
        @Override
        public ContentReferenceItem createFromParcel(Parcel source) {
            return new ContentReferenceItem(source);
        }

        @Override
        public ContentReferenceItem[] newArray(int size) {
            return new ContentReferenceItem[size];
        }
    };
}
