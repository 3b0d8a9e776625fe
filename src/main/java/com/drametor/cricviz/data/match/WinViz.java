/*
 * Win probabilities for each side and for a draw or tie, with display strings read from the JSON
 * keys ending in Disp, carried through a Parcel. The display getters never return null, and
 * getTeamDraw picks the draw figure or the tie figure, whichever holds a value.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WinViz implements Parcelable {
    private float teamOne;
    private float teamTwo;
    /**
     * Float.MIN_NORMAL is the smallest positive normal float and serves as the marker for "no draw
     * value".
     */
    private float draw = Float.MIN_NORMAL;
    @SerializedName("teamOneDisp")
    private String teamOneDisplay;
    @SerializedName("teamTwoDisp")
    private String teamTwoDisplay;
    @SerializedName("drawDisp")
    private String drawDisplay;
    @SerializedName("tieDisp")
    private String tieDisplay;
    private float tie;

    public String getTeamOneDisplay() {
        return teamOneDisplay != null ? teamOneDisplay : "";
    }

    public String getTeamTwoDisplay() {
        return teamTwoDisplay != null ? teamTwoDisplay : "";
    }

    public String getDrawDisplay() {
        // Falls back from the draw text to the tie text and then to an empty string, so a result
        // with only tieDisp still shows a label.
        return drawDisplay != null ? drawDisplay : tieDisplay != null ? tieDisplay : "";
    }

    public float getTeamOne() {
        return teamOne;
    }

    public float getTeamTwo() {
        return teamTwo;
    }

    // draw keeps its initial value when absent, in which case the tie probability is used
    public float getTeamDraw() {
        // For example, a draw of 0.12 returns 0.12, while a draw left at its marker, or set to 0,
        // returns tie.
        return draw > Float.MIN_NORMAL ? draw : tie;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.teamOne);
        dest.writeFloat(this.teamTwo);
        // The raw draw value is written, marker included, so getTeamDraw makes the same choice
        // after unparcelling. tie and tieDisplay are written last and read last.
        dest.writeFloat(this.draw);
        dest.writeString(this.teamOneDisplay);
        dest.writeString(this.teamTwoDisplay);
        dest.writeString(this.drawDisplay);
        dest.writeFloat(this.tie);
        dest.writeString(this.tieDisplay);
    }

    public WinViz() {
    }

    protected WinViz(Parcel in) {
        this.teamOne = in.readFloat();
        this.teamTwo = in.readFloat();
        this.draw = in.readFloat();
        this.teamOneDisplay = in.readString();
        this.teamTwoDisplay = in.readString();
        this.drawDisplay = in.readString();
        this.tie = in.readFloat();
        this.tieDisplay = in.readString();
    }

    public static final Parcelable.Creator<WinViz> CREATOR = new Parcelable.Creator<WinViz>() {
        @Override
        public WinViz createFromParcel(Parcel source) {
            return new WinViz(source);
        }

        @Override
        public WinViz[] newArray(int size) {
            return new WinViz[size];
        }
    };
}
