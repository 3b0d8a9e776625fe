package com.drametor.cricviz.view.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView used by the scrolling lists of the home screen.
 */
public class ScrollableRecyclerView extends RecyclerView {

    public ScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableRecyclerView(Context context) {
        super(context);
    }
}
