/*
 * Lets an EndlessRecylerView ask for more items: each loadMore callback calls
 * McStreamFragment.loadMoreBlogItems on the fragment captured by create, which is the only entry
 * because the constructor is private.
 */
package unnamed;

import com.drametor.cricviz.matchcenter.McStreamFragment;
import com.drametor.cricviz.view.recycler.EndlessRecylerView;

public final class StreamLoadMoreListener implements EndlessRecylerView.LoadMoreItemsListener {
    private final McStreamFragment fragment;

    private StreamLoadMoreListener(McStreamFragment fragment) {
        this.fragment = fragment;
    }

    public static EndlessRecylerView.LoadMoreItemsListener create(McStreamFragment fragment) {
        return new StreamLoadMoreListener(fragment);
    }

    @Override public void loadMore() {
        McStreamFragment.loadMoreBlogItems(fragment);
    }
}
