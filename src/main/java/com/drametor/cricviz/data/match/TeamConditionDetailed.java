/*
 * Six float measures, namely speed, line, length, bounce, deviation and swing, are carried through
 * a Parcel with no other logic.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamConditionDetailed implements Parcelable {
    public float speed;
    public float line;
    public float length;
    public float bounce;
    public float deviation;
    public float swing;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six values are floats and the Parcel carries no field markers. Only the shared order
        // of writes here and reads in the Parcel constructor keeps them matched, and reordering
        // either side would shift values into the wrong fields without any error.
        dest.writeFloat(this.speed);
        dest.writeFloat(this.line);
        dest.writeFloat(this.length);
        dest.writeFloat(this.bounce);
        dest.writeFloat(this.deviation);
        dest.writeFloat(this.swing);
    }

    public TeamConditionDetailed() {
    }

    protected TeamConditionDetailed(Parcel in) {
        this.speed = in.readFloat();
        this.line = in.readFloat();
        this.length = in.readFloat();
        this.bounce = in.readFloat();
        this.deviation = in.readFloat();
        this.swing = in.readFloat();
    }

    public static final Parcelable.Creator<TeamConditionDetailed> CREATOR = new Parcelable.Creator<TeamConditionDetailed>() {
        @Override
        public TeamConditionDetailed createFromParcel(Parcel source) {
            return new TeamConditionDetailed(source);
        }

        @Override
        public TeamConditionDetailed[] newArray(int size) {
            return new TeamConditionDetailed[size];
        }
    };
}
