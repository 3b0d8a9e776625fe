/*
 * Parcelable pair of an id and a label attached to content items, rebuilt inside ContentItem's
 * tags array through CREATOR.
 */
package com.drametor.cricviz.data.cms;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentTag implements Parcelable {

    public int id;
    public String label;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.label);
    }

    public ContentTag() {
    }

    /**
     * Reads id then label, the order writeToParcel writes them; a mismatch would also corrupt the
     * later fields of the enclosing ContentItem.
     */
    protected ContentTag(Parcel in) {
        this.id = in.readInt();
        this.label = in.readString();
    }

    public static final Creator<ContentTag> CREATOR = new Creator<ContentTag>() {
        @Override
        public ContentTag createFromParcel(Parcel source) {
            return new ContentTag(source);
        }

        @Override
        public ContentTag[] newArray(int size) {
            return new ContentTag[size];
        }
    };
}
