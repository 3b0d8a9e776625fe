/*
 * Holds the batting-conditions arrays for seam and spin bowling and offers a filtered view of
 * each. The two headline getters copy the entries whose isHeadline flag is set into a new list,
 * keeping array order. Parceling writes and reads seam before spin.
 */
package com.drametor.cricviz.data.match;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BatViz implements Parcelable {
    public TeamCondition[] seam;
    public TeamCondition[] spin;

    /**
     * Returns a new list on each call, empty when no entry is flagged; the array itself is left
     * unchanged.
     */
    public List<TeamCondition> getHeadlineSeam() {
        List<TeamCondition> conditions = new ArrayList<>();
        for (TeamCondition condition : this.seam) {
            if (condition.isHeadline) {
                conditions.add(condition);
            }
        }

        return conditions;
    }

    public List<TeamCondition> getHeadlineSpin() {
        List<TeamCondition> conditions = new ArrayList<>();
        for (TeamCondition condition : this.spin) {
            if (condition.isHeadline) {
                conditions.add(condition);
            }
        }

        return conditions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seam must be written before spin because the Parcel constructor reads them back in that
        // order.
        dest.writeTypedArray(this.seam, 0);
        dest.writeTypedArray(this.spin, 0);
    }

    public BatViz() {
    }

    protected BatViz(Parcel in) {
        this.seam = in.createTypedArray(TeamCondition.CREATOR);
        this.spin = in.createTypedArray(TeamCondition.CREATOR);
    }

    public static final Parcelable.Creator<BatViz> CREATOR = new Parcelable.Creator<BatViz>() {
        @Override
        public BatViz createFromParcel(Parcel source) {
            return new BatViz(source);
        }

        @Override
        public BatViz[] newArray(int size) {
            return new BatViz[size];
        }
    };
}
