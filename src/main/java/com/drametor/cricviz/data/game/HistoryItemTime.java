/*
 * Time stamp that pairs a float value with a flag saying whether it is estimated. Gson maps the
 * flag from is_estimated, and the flag is stored as a byte when the stamp is parceled.
 */
package com.drametor.cricviz.data.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HistoryItemTime implements Parcelable {

    public float value;

    @SerializedName("is_estimated")
    public boolean isEstimated;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.value);
        dest.writeByte(this.isEstimated ? (byte) 1 : (byte) 0);
    }

    public HistoryItemTime() {
    }

    /**
     * Reads the float and then the byte, in the order writeToParcel writes them; any nonzero byte
     * reads back as estimated.
     */
    protected HistoryItemTime(Parcel in) {
        this.value = in.readFloat();
        this.isEstimated = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HistoryItemTime> CREATOR = new Parcelable.Creator<HistoryItemTime>() {
        @Override
        public HistoryItemTime createFromParcel(Parcel source) {
            return new HistoryItemTime(source);
        }

        @Override
        public HistoryItemTime[] newArray(int size) {
            return new HistoryItemTime[size];
        }
    };
}
