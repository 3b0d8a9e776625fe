package com.drametor.cricviz.view.recycler;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;

/**
 * Shows the "scroll up" button once the list is scrolled down more than threshold pixels, and
 * hides it while the list is above that.
 */
public class FabScrollListener extends RecyclerView.OnScrollListener {

    private final int threshold;
    private final FloatingActionButton fab;

    public FabScrollListener(Context context, int threshold, FloatingActionButton fab) {
        this.threshold = threshold;
        this.fab = fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView.computeVerticalScrollOffset() > threshold) {
            fab.show();
        } else {
            fab.hide();
        }
    }
}
