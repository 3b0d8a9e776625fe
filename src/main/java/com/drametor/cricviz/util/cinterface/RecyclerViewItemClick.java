/*
 * Callback that receives a clicked list item's position and view.
 */
package com.drametor.cricviz.util.cinterface;

import android.view.View;

public interface RecyclerViewItemClick {
    void itemClick(int position,View view);
}
