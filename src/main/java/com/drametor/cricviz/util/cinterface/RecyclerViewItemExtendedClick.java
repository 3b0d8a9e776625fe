package com.drametor.cricviz.util.cinterface;

import android.view.View;

public interface RecyclerViewItemExtendedClick {
    /**
     * Provides click position
     *
     * @param position clicked position
     * @param view clicked view
     */
     void itemClick(int position,View view);
}
