/*
 * Describes an icon attached to a live blog entry, with a name, an html value and an account id,
 * and copies it to and from a Parcel field by field in a fixed order. LiveBlogItem.getIconUrl
 * returns its html value as the icon address.
 */
package com.drametor.cricviz.liveblog.liveblog;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveBlogIcon implements Parcelable, Serializable {
    public int id;
    public String name;
    public String html;
    public int accountId;


    public LiveBlogIcon() {
    }

    /**
     * The order here mirrors writeToParcel: an int, two strings, then an int.
     */
    protected LiveBlogIcon(Parcel in) {
        id = in.readInt();
        name = in.readString();
        html = in.readString();
        accountId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(html);
        dest.writeInt(accountId);
    }

    public static final Creator<LiveBlogIcon> CREATOR = new Creator<LiveBlogIcon>() {
        @Override
        public LiveBlogIcon createFromParcel(Parcel in) {
            return new LiveBlogIcon(in);
        }

        @Override
        public LiveBlogIcon[] newArray(int size) {
            return new LiveBlogIcon[size];
        }
    };
}
