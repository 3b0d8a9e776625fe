/*
 * Holds the array of info items and looks one up by visualisation name and match type. getInfo
 * converts the caller's match-type code into the gameFormat strings the items use, then returns
 * the first item that matches both values. The TYPE_ and GAME_TYPE_ constants name the values
 * those fields are compared with.
 */
package com.drametor.cricviz.data.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VizInfo implements Parcelable {

    public static final String TYPE_WINVIZ = "win_viz";
    public static final String TYPE_PREDICTVIZ = "predict_viz";
    public static final String TYPE_TEAMVIZ = "team_viz";
    public static final String TYPE_PLAYERVIZ = "player_viz";
    public static final String TYPE_BATVIZ = "bat_viz";

    public static final String GAME_TYPE_T20 = "twenty20";
    public static final String GAME_TYPE_ODI = "one_day";
    public static final String GAME_TYPE_TEST = "test";

    @SerializedName("info_items")
    public InfoItem[] infoItems;

    /**
     * Scans in array order and returns null when no item matches. Example: getInfo(TYPE_WINVIZ,
     * "ODI") looks for vizName "win_viz" with gameFormat "one_day".
     */
    public InfoItem getInfo(String vizName, String matchType) {
        for (InfoItem infoItem : infoItems) {
            if (infoItem.vizName.equals(vizName) && infoItem.gameFormat.equals(convertMatchType(matchType))) {
                return infoItem;
            }
        }

        return null;
    }

    /**
     * Only "TEST" and "ODI" map to their own formats. The default label sits in the same group as
     * the T20 labels, so any other code, such as "T10", falls through to twenty20.
     */
    private String convertMatchType(String matchType) {
        switch (matchType) {
            case "TEST":
                return GAME_TYPE_TEST;
            case "ODI":
                return GAME_TYPE_ODI;
            default:
            case "T20":
            case "T20I":
            case "IPLT20":
                return GAME_TYPE_T20;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedArray records a null array as a length of -1, and createTypedArray reads that
        // back as null.
        dest.writeTypedArray(this.infoItems, 0);
    }

    public VizInfo() {
    }

    protected VizInfo(Parcel in) {
        this.infoItems = in.createTypedArray(InfoItem.CREATOR);
    }

    public static final Creator<VizInfo> CREATOR = new Creator<VizInfo>() {
        @Override
        public VizInfo createFromParcel(Parcel source) {
            return new VizInfo(source);
        }

        @Override
        public VizInfo[] newArray(int size) {
            return new VizInfo[size];
        }
    };
}
