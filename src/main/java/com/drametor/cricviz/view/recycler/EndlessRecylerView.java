package com.drametor.cricviz.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks its LoadMoreItemsListener for more items when a scroll down brings
 * the last visible item within VISIBLE_THRESHOLD items of the end. It asks only once until
 * finishedLoading is called.
 */
public class EndlessRecylerView extends RecyclerView {

    private static final int VISIBLE_THRESHOLD = 3;

    private LoadMoreItemsListener loadMoreItemsListener;
    private boolean loading;

    public EndlessRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessRecylerView(Context context) {
        super(context);
    }

    public void setLoadMoreItemsListener(LoadMoreItemsListener loadMoreItemsListener) {
        this.loadMoreItemsListener = loadMoreItemsListener;
    }

    /**
     * Lets the list ask for more items again.
     */
    public void finishedLoading() {
        loading = false;
    }

    /**
     * @return how far, in pixels, the list is scrolled down from its top.
     */
    public int getCurrentScrollY() {
        return computeVerticalScrollOffset();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loading || dy <= 0 || loadMoreItemsListener == null || !(getLayoutManager() instanceof LinearLayoutManager))
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            loadMoreItemsListener.loadMore();
        }
    }

    public interface LoadMoreItemsListener {
        void loadMore();
    }
}
